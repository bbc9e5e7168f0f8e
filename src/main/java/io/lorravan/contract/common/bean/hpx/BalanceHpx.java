package io.lorravan.contract.common.bean.hpx;

/** The account balance of the asset screens; Inner is the balance of the inner (fund) account. */
public class BalanceHpx {

    public static class Inner {
    }
}
