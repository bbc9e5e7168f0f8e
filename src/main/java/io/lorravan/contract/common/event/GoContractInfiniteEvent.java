package io.lorravan.contract.common.event;

/**
 * Switches the main screen to the contract tab.
 */
public class GoContractInfiniteEvent {

}
