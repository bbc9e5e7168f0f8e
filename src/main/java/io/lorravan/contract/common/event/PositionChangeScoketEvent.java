package io.lorravan.contract.common.event;

/**
 * 当持仓发生变化通知 如 成交
 */
public class PositionChangeScoketEvent {
    /**
     * Starts false, and no constructor sets it, so senders assign it directly.
     */
    public boolean tpsl = false;
}
