package io.lorravan.contract.common.event;

/**
 * Switches the main screen to the swap (bibi exchange) tab.
 */
public class GoBibiEvent {

}
