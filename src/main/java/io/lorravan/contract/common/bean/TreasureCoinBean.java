package io.lorravan.contract.common.bean;

/** Balance of one coin held in a custody service (svc). amount is the decimal text. */
public class TreasureCoinBean {
    private String coin;
    private String amount;

    public String getCoin() {
        return coin;
    }

    public String getAmount() {
        return amount;
    }
}
