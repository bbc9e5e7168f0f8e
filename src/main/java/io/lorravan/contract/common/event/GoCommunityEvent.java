package io.lorravan.contract.common.event;

/**
 * Switches the main screen to the community tab.
 */
public class GoCommunityEvent {

}
