package io.lorravan.contract.common.event;

/**
 * Posted when the grid details page knows the grid's run time in days.
 */
public class StrategyRecordChangeDayEvent {

}
