package io.lorravan.contract.common.event;

/** The spot order book's price step was changed. */
public class SpotDepthStepChangeEvent {
}
