/*
 * Holds one grid strategy as deserialized from the server's JSON. Server fields have getters only,
 * and three transient fields with getters and setters carry client-side price state for a list
 * row. Every status predicate reads gridStatus: isRunning and isClosed split it at zero and are
 * exact opposites, while isPending picks out zero, which also counts as running. Optional figures
 * are boxed Doubles, so a missing value stays null rather than reading as 0.
 */
package io.lorravan.contract.common.bean;

/**
 * One contract grid strategy as the server reports it (list rows and the details page).
 * gridStatus: 0 waits for its trigger price, 1 runs, below 0 has ended (-4: ended by its TP/SL).
 */
public class GridDetailsBean {

    private String id;
    private String contractSymbol;
    private String coinName;
    private String gridName;
    private int directionId;
    private String directionName;
    private int propertyId;
    private String propertyName;
    private int leverage;
    private int gridNum;
    private int arbitrageNum;
    private int orderNum;
    /**
     * Each of isRunning, isPending and isClosed is derived from this value alone; the class keeps
     * no separate flag.
     */
    private int gridStatus;
    /**
     * These primitive prices read as 0.0 when the JSON omits them, unlike the boxed fields that
     * follow.
     */
    private double lowestPrice;
    private double highestPrice;
    /**
     * Boxed fields from here to quantityPer stay null when absent, so a caller must check before
     * unboxing or doing arithmetic with them.
     */
    private Double triggerPrice;
    private Double stopLoss;
    private Double stopProfit;
    private Double totalInvest;
    private Double initMargin;
    private Double margin;
    private Double accountBenefits;
    private Double profit;
    private Double lastPrice;
    private Double quantityPer;
    private double positionQuantity;
    private long createdTime;
    private long updatedTime;
    private SettleAndFeeVO settleAndFeeVO;
    /**
     * Marked transient, so Gson neither reads nor writes these three; they hold only what the
     * client stores through the setters below.
     */
    private transient boolean strategyDealPrice;
    private transient String newestDealPrice;
    private transient String oldDealPrice;

    /**
     * Returns the same id as getId, under a second name.
     */
    public String gridID() {
        return id;
    }

    public String getId() {
        return id;
    }

    /**
     * Status 0, waiting for the trigger, also counts as running. For 0, this and isPending are
     * both true; for -4, only isClosed is.
     */
    public boolean isRunning() {
        return gridStatus >= 0;
    }

    public boolean isPending() {
        return gridStatus == 0;
    }

    /**
     * This is the exact complement of isRunning for every status value.
     */
    public boolean isClosed() {
        return gridStatus < 0;
    }

    public String getContractSymbol() {
        return contractSymbol;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getGridName() {
        return gridName;
    }

    public int getDirectionId() {
        return directionId;
    }

    public String getDirectionName() {
        return directionName;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getLeverage() {
        return leverage;
    }

    public int getGridNum() {
        return gridNum;
    }

    public int getArbitrageNum() {
        return arbitrageNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getGridStatus() {
        return gridStatus;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public double getHighestPrice() {
        return highestPrice;
    }

    public Double getTriggerPrice() {
        return triggerPrice;
    }

    public Double getStopLoss() {
        return stopLoss;
    }

    public Double getStopProfit() {
        return stopProfit;
    }

    public Double getTotalInvest() {
        return totalInvest;
    }

    public Double getInitMargin() {
        return initMargin;
    }

    public Double getMargin() {
        return margin;
    }

    public Double getAccountBenefits() {
        return accountBenefits;
    }

    public Double getProfit() {
        return profit;
    }

    public Double getLastPrice() {
        return lastPrice;
    }

    public Double getQuantityPer() {
        return quantityPer;
    }

    public double getPositionQuantity() {
        return positionQuantity;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public SettleAndFeeVO getSettleAndFeeVO() {
        return settleAndFeeVO;
    }

    /** True while newestDealPrice holds a fresh ticker price for this row. */
    public boolean isStrategyDealPrice() {
        return strategyDealPrice;
    }

    public void setStrategyDealPrice(boolean strategyDealPrice) {
        this.strategyDealPrice = strategyDealPrice;
    }

    public String getNewestDealPrice() {
        return newestDealPrice;
    }

    public void setNewestDealPrice(String newestDealPrice) {
        this.newestDealPrice = newestDealPrice;
    }

    public String getOldDealPrice() {
        return oldDealPrice;
    }

    public void setOldDealPrice(String oldDealPrice) {
        this.oldDealPrice = oldDealPrice;
    }
}
