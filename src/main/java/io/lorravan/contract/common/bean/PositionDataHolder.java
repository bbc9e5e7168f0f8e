/*
 * Groups position and margin figures as public String fields that callers read and write directly,
 * with no parsing or checks.
 */
package io.lorravan.contract.common.bean;

public class PositionDataHolder {
    public String accountBalance;
    public String marginRate;
    public String usableMargin;
    public String usableMarginPlan;
    public String holdsMargin;
    public String netWorth;
    public String unrealizedLoss;
    public String unrealizedLossPlan;
    public String positionMargin;
}
