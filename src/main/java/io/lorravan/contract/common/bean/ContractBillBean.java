package io.lorravan.contract.common.bean;

/**
 * One account bill row: a change of [size] (negative when it leaves the account) of a currency,
 * for a contract instrument or none, with the balance after it and, for a transfer under review,
 * its audit status.
 */
public class ContractBillBean {
    private String instrument;
    private String currency;
    private String type;
    private double size;
    private String postBalance;
    private String auditStatus;
    private long createdDate;

    public String getInstrument() {
        return instrument;
    }

    public String getCurrency() {
        return currency;
    }

    public String getType() {
        return type;
    }

    public double getSize() {
        return size;
    }

    public String getPostBalance() {
        return postBalance;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public long getCreatedDate() {
        return createdDate;
    }
}
