package io.lorravan.contract.common.bean;

/**
 * One row of the pending-order list: the buy and the sell order at the same level; either may
 * be null when one side has more orders.
 */
public class GridPendingPair {

    private final GridDetailsOrder buyOrder;
    private final GridDetailsOrder sellOrder;

    public GridPendingPair(GridDetailsOrder buyOrder, GridDetailsOrder sellOrder) {
        this.buyOrder = buyOrder;
        this.sellOrder = sellOrder;
    }

    public GridDetailsOrder getBuyOrder() {
        return buyOrder;
    }

    public GridDetailsOrder getSellOrder() {
        return sellOrder;
    }
}
