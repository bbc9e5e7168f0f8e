package io.lorravan.contract.common.event;

/** An option went off line; option lists reload. */
public class OptionOffLineEvent {
}
