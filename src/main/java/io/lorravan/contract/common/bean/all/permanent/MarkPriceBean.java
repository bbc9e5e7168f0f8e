package io.lorravan.contract.common.bean.all.permanent;

/**
 * The mark price of a perpetual contract as the market feed pushes it: n the symbol name in lower
 * case, p the price.
 */
public class MarkPriceBean {
    private String n;
    private double p;

    public String getN() {
        return n;
    }

    public double getP() {
        return p;
    }
}
