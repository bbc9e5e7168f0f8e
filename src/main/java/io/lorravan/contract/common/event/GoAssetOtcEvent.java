package io.lorravan.contract.common.event;

/**
 * Asks the assets page to show its OTC account.
 */
public class GoAssetOtcEvent {

}
