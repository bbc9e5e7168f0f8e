package io.lorravan.contract.common.event;

/**
 * Asks the assets page to show its spot (bibi) account.
 */
public class GoAssetBiBiEvent {

}
