package io.lorravan.contract.common.bean.staking;

/**
 * A finished staking order or one day's income of an order: amount staked, income earned (in
 * interestCurrency), the annual rate as a fraction, and when.
 */
public class StakingHistoryOrderBean {
    private String orderId;
    private String currency;
    private double volume;
    private double income;
    private double apr;
    private String interestCurrency;
    private long createTime;

    public String getOrderId() {
        return orderId;
    }

    public String getCurrency() {
        return currency;
    }

    public double getVolume() {
        return volume;
    }

    public double getIncome() {
        return income;
    }

    public double getApr() {
        return apr;
    }

    public String getInterestCurrency() {
        return interestCurrency;
    }

    public long getCreateTime() {
        return createTime;
    }
}
