package io.lorravan.contract.common.event;

/**
 * Posted when the app comes back to the foreground.
 */
public class AppForegroundEvent {

}
