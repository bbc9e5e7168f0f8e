package io.lorravan.contract.common.event;

/**
 * Switches the main screen to the assets tab, for the contract account.
 */
public class GoAssetInfiniteEvent {

}
