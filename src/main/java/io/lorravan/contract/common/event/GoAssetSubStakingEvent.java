package io.lorravan.contract.common.event;

/**
 * Asks the assets page to open its staking sub-page.
 */
public class GoAssetSubStakingEvent {

}
