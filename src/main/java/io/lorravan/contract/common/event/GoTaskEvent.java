package io.lorravan.contract.common.event;

/**
 * Switches the main screen to the task tab.
 */
public class GoTaskEvent {

}
