package io.lorravan.contract.common.event;

/** The contract order book's price step was changed. */
public class DepthStepChangeEvent {
}
