package io.lorravan.contract.common.event;

/**
 * Posted when the option contract on screen was changed.
 */
public class OptionChangeEvent {

}
