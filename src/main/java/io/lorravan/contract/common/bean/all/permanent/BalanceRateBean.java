package io.lorravan.contract.common.bean.all.permanent;

/**
 * The balance rate the permanent-contract feed pushes; r is the rate (0.0001 = 0.01%).
 */
public class BalanceRateBean {
    public Double r;
}
