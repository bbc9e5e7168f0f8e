package io.lorravan.contract.common.bean;

/**
 * One matched round of a grid: its buy and its sell fill (either may still be missing) and the
 * profit of the round.
 */
public class GridDetailsTransactionOrderBean {

    private Fill buyOrder;
    private Fill sellOrder;
    private double profit;
    private transient boolean hasOpenSubView;

    public Fill getBuyOrder() {
        return buyOrder;
    }

    public Fill getSellOrder() {
        return sellOrder;
    }

    public double getProfit() {
        return profit;
    }

    /** Whether the row's detail part is unfolded. */
    public boolean getHasOpenSubView() {
        return hasOpenSubView;
    }

    public void setHasOpenSubView(boolean hasOpenSubView) {
        this.hasOpenSubView = hasOpenSubView;
    }

    /** One filled order: when, at what average price, how many lots and its fee. */
    public static class Fill {
        private long createTime;
        private Double avgCost;
        private Integer quantity;
        private Double fee;

        public long getCreateTime() {
            return createTime;
        }

        public Double getAvgCost() {
            return avgCost;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public Double getFee() {
            return fee;
        }
    }
}
