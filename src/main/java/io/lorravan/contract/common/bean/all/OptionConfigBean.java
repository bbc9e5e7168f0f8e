/*
 * Holds per-option trading limits and fees and derives display precisions from them. Quantity
 * precision is computed from minQuantity on the first getContPrecision call and cached in
 * volPrecision, so minQuantity must be set before that call. Price precision depends on base and
 * pricePrecision.
 */
package io.lorravan.contract.common.bean.all;

import io.lorravan.contract.common.utlis.NumberUtils;

public class OptionConfigBean {

    private String base;
    private int pricePrecision;
    private double minPriceChange;
    private double oneLimitOrderMaxSize;
    private double oneLotSize;
    private double minQuantity;
    private double takerFee;
    private double exerciseFee;

    public String getBase() {
        return base;
    }

    /**
     * Example: the plain string "0.001" has its dot at index 1 and length 5, giving 5 - 1 - 1 = 3.
     * A result of 0 is not kept, because 0 also marks the not-yet-computed state, so the string is
     * parsed again on the next call.
     */
    public int getContPrecision() {
        //由最小下单量的小数位数推算数量精度, 没有小数点时默认为2
        if (volPrecision == 0) {
            String minQuantityS = NumberUtils.toPlainDecimalString(this.minQuantity);
            // The check is greater than 0, so a dot at position 0 also falls to the default of 2.
            if (minQuantityS.indexOf(".") > 0) {
                int volPrecision = minQuantityS.length() - minQuantityS.indexOf(".") - 1;
                this.volPrecision = (volPrecision <= 0) ? 0 : volPrecision;
            } else {
                this.volPrecision = 2;
            }
        }
        return volPrecision;
    }

    /**
     * Cache for getContPrecision, where 0 means not yet derived; setMinQuantity does not reset it.
     */
    private int volPrecision = 0;

    public double getExerciseFee() {
        return exerciseFee;
    }

    public double getMinPriceChange() {
        return minPriceChange;
    }

    public double getMinQuantity() {
        return minQuantity;
    }

    public double getOneLimitOrderMaxSize() {
        return oneLimitOrderMaxSize;
    }

    public double getOneLotSize() {
        return oneLotSize;
    }

    /**
     * A base of "btc" in any letter case gets 0 decimals; any other base, including null, uses
     * getPricePrecision2.
     */
    public int getPriceEditPrecision() {
        if ("btc".equalsIgnoreCase(base)) {
            return 0;
        } else {
            return getPricePrecision2();
        }
    }

    public int getPricePrecision() {
        return pricePrecision;
    }

    /**
     * Raises a zero or negative precision to 1: 0 gives 1, and 4 stays 4.
     */
    public int getPricePrecision2() {
        return (pricePrecision <= 0) ? 1 : pricePrecision;
    }

    public double getTakerFee() {
        return takerFee;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setExerciseFee(double exerciseFee) {
        this.exerciseFee = exerciseFee;
    }

    public void setMinPriceChange(double minPriceChange) {
        this.minPriceChange = minPriceChange;
    }

    public void setMinQuantity(double minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setOneLimitOrderMaxSize(double oneLimitOrderMaxSize) {
        this.oneLimitOrderMaxSize = oneLimitOrderMaxSize;
    }

    public void setOneLotSize(double oneLotSize) {
        this.oneLotSize = oneLotSize;
    }

    public void setPricePrecision(int pricePrecision) {
        this.pricePrecision = pricePrecision;
    }

    public void setTakerFee(double takerFee) {
        this.takerFee = takerFee;
    }
}
