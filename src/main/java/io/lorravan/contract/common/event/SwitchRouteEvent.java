package io.lorravan.contract.common.event;

/**
 * Posted after the app switched to another server host.
 */
public class SwitchRouteEvent {

}
