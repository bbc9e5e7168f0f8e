package io.lorravan.contract.common.event;

/**
 * Switches the main screen to the assets tab, for the overview.
 */
public class GoAssetOverviewEvent {

}
