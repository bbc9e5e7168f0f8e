package io.lorravan.contract.common.event;

/**
 * Posted by the grid-created screen to send the strategy page back to its main tab.
 */
public class GridMainEvent {

}
