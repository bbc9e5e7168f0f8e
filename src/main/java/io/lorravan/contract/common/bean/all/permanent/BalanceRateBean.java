package io.lorravan.contract.common.bean.all.permanent;

/**
 * The funding (balance) rate of a perpetual contract as the market feed pushes it: r is a
 * fraction, so 0.0001 is 0.01%.
 */
public class BalanceRateBean {
    private Double r;

    public Double getR() {
        return r;
    }
}
