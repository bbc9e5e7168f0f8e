package io.lorravan.contract.common.event;

/** Asks the spot trade page to close its k-line cover. */
public class CloseSpotCoverKlineEvent {
}
