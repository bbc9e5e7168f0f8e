package io.lorravan.contract.common.bean;

/**
 * Settlement and fee figures of a grid's position: average cost, liquidation price, and for an
 * ended grid its average closing cost. direction is "long" or "short".
 */
public class SettleAndFeeVO {

    private String direction;
    private Double avgCost;
    private Double closeCost;
    private Double liquidationPrice;
    private Double fee;
    private Integer quantity;
    private String gridId;

    public String getDirection() {
        return direction;
    }

    /** The direction as a sign: 1 for long, -1 for short. */
    public int getDirection_2() {
        return "short".equalsIgnoreCase(direction) ? -1 : 1;
    }

    public Double getAvgCost() {
        return avgCost;
    }

    public Double getCloseCost() {
        return closeCost;
    }

    public Double getLiquidationPrice() {
        return liquidationPrice;
    }

    public Double getFee() {
        return fee;
    }

    public Integer getQuantity() {
        return quantity;
    }

    /** The id of the grid this settlement belongs to. */
    public String getGridId() {
        return gridId;
    }
}
