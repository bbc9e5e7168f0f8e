package io.lorravan.contract.common.event;

/**
 * Switches the main screen to the assets tab, then to its staking page.
 */
public class GoAssetStakingEvent {

}
