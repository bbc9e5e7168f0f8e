/*
 * Carries withdrawal limits, a fee, a memo and several balance figures as plain fields with
 * getters and setters. Nothing is derived or checked, so unset numbers read as 0 and memo as null.
 * min and max are stored independently, so nothing here keeps min no larger than max.
 */
package io.lorravan.contract.common.bean;

public class WithdrawalInfoBean {

    private double min;
    private double max;
    private double fees;
    private String memo;
    private double available;
    private double hold;
    private double spotAvailable;
    private double used;
    private double unavailable;

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getFees() {
        return fees;
    }

    public void setFees(double fees) {
        this.fees = fees;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getAvailable() {
        return available;
    }

    public void setAvailable(double available) {
        this.available = available;
    }

    public double getHold() {
        return hold;
    }

    public void setHold(double hold) {
        this.hold = hold;
    }

    public double getSpotAvailable() {
        return spotAvailable;
    }

    public void setSpotAvailable(double spotAvailable) {
        this.spotAvailable = spotAvailable;
    }

    public double getUsed() {
        return used;
    }

    public void setUsed(double used) {
        this.used = used;
    }

    public double getUnavailable() {
        return unavailable;
    }

    public void setUnavailable(double unavailable) {
        this.unavailable = unavailable;
    }
}
