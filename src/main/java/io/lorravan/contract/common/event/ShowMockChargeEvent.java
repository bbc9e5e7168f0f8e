package io.lorravan.contract.common.event;

/**
 * Asks the main screen to offer a recharge of the mock (demo) account.
 */
public class ShowMockChargeEvent {

}
