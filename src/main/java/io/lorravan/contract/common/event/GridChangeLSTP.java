package io.lorravan.contract.common.event;

/**
 * Posted after a grid's take-profit / stop-loss was changed, so grid lists reload.
 */
public class GridChangeLSTP {

}
