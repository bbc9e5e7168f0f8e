package io.lorravan.contract.common.bean.redenvelope;

/**
 * One claim of a red envelope on its details page; isLuckiest 1 marks the largest share.
 */
public class RedEnvelopeDetailsItemBean {
    private String nickName;
    private long triggerTime;
    private double amount;
    private int isLuckiest;

    public String getNickName() { return nickName; }

    public long getTriggerTime() { return triggerTime; }

    public double getAmount() { return amount; }

    public int getIsLuckiest() { return isLuckiest; }
}
