/*
 * Holds one option instrument's fields as a Serializable bean and offers two derived views.
 * getFormatDate renders expirationTimestamp with the pattern yyyy-MM-dd through TimeUtils,
 * separately from the stored expirationTimestampString. clone builds a new bean through the
 * setters and copies every field, except that currency becomes "eth" and "BTC" in instrumentName
 * becomes "ETH".
 */
package io.lorravan.contract.common.bean.all;

import io.lorravan.contract.common.utlis.TimeUtils;

import java.io.Serializable;

public class OptionBean implements Serializable {
    private long creationTimestamp;
    private long expirationTimestamp;
    /**
     * A whole-number strike; OptionCoinBean.sort orders options by this value.
     */
    private int strike;
    private int instrumentId;
    private String instrumentName;
    private String settlementPeriod;
    private String optionType;
    private int state;
    private String currency;
    private long createdDate;
    private long updatedDate;
    /**
     * Set on its own; nothing here keeps it in step with expirationTimestamp.
     */
    private String expirationTimestampString;

    public long getCreatedDate() {
        return createdDate;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public String getCurrency() {
        return currency;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public String getExpirationTimestampString() {
        return expirationTimestampString;
    }

    /**
     * Formats again on every call rather than caching, so a later setExpirationTimestamp shows up
     * at once.
     */
    public String getFormatDate() {
        return TimeUtils.formatMillisWith(expirationTimestamp, "yyyy-MM-dd");
    }

    public int getInstrumentId() {
        return instrumentId;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getSettlementPeriod() {
        return settlementPeriod;
    }

    public int getState() {
        return state;
    }

    public int getStrike() {
        return strike;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreationTimestamp(long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExpirationTimestamp(long expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }

    public void setExpirationTimestampString(String expirationTimestampString) {
        this.expirationTimestampString = expirationTimestampString;
    }

    public void setInstrumentId(int instrumentId) {
        this.instrumentId = instrumentId;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setSettlementPeriod(String settlementPeriod) {
        this.settlementPeriod = settlementPeriod;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStrike(int strike) {
        this.strike = strike;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Does not call super.clone, so no Cloneable check or CloneNotSupportedException applies. Each
     * field passes through its setter, so the String fields share the same immutable instances
     * with the source.
     */
    @Override
    public OptionBean clone() {
        OptionBean option = new OptionBean();
        // Currency is forced to lowercase "eth", whatever the source currency was.
        option.setCurrency("eth");
        // String.replace swaps every case-sensitive occurrence, so "BTC-20000-C" becomes
        // "ETH-20000-C" while "btc" stays as it is; a null instrumentName throws
        // NullPointerException.
        String instrumentNameEth = instrumentName.replace("BTC", "ETH");
        option.setInstrumentName(instrumentNameEth);
        // instrumentId is copied unchanged, so the copy and the source carry the same id.
        option.setInstrumentId(instrumentId);
        option.setStrike(strike);
        option.setSettlementPeriod(settlementPeriod);
        option.setOptionType(optionType);
        option.setCreationTimestamp(creationTimestamp);
        option.setExpirationTimestamp(expirationTimestamp);
        option.setState(state);
        option.setCreatedDate(createdDate);
        option.setUpdatedDate(updatedDate);
        option.setExpirationTimestampString(expirationTimestampString);
        return option;
    }
}
