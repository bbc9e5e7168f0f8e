package io.lorravan.contract.common.bean;

/**
 * One fill of a contract order: the price and quantity done, and when (milliseconds).
 */
public class DealDetailBean {
    private String donePrice;
    private String doneQuantity;
    private Long updateTime;

    public String getDonePrice() {
        return donePrice;
    }

    public String getDoneQuantity() {
        return doneQuantity;
    }

    public Long getUpdateTime() {
        return updateTime;
    }
}
