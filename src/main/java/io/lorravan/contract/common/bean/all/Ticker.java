/*
 * Holds ticker values as boxed Longs plus a market string and a Last24 object, and is Parcelable
 * so it can travel inside RightBtcData. getLots and getTicks turn a missing value into 0. Ask,
 * bid, created and last24 are returned as stored and may be null. writeToParcel and the Parcel
 * constructor use the same field order.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

public class Ticker implements Parcelable {


    public Ticker() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getAsk() {
        return ask;
    }

    public Long getBid() {
        return bid;
    }

    public Long getCreated() {
        return created;
    }

    public Long getLots() {
        // Null becomes 0 here, so callers such as RightBtcData never see a null lot or tick count,
        // while the field itself stays null.
        return lots == null ? Long.valueOf(0L) : lots;
    }

    public Last24 getLast24() {
        return last24;
    }

    public String getMarket() {
        return market;
    }

    public Long getTicks() {
        return ticks == null ? Long.valueOf(0L) : ticks;
    }

    public void setAsk(Long ask) {
        this.ask = ask;
    }

    public void setBid(Long bid) {
        this.bid = bid;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setLast24(Last24 last24) {
        this.last24 = last24;
    }

    public void setLots(Long lots) {
        this.lots = lots;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setTicks(Long ticks) {
        this.ticks = ticks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each Long, so null values survive the round trip. The
        // order market, lots, ticks, created, ask, bid, last24 must match the constructor below.
        dest.writeString(this.market);
        dest.writeValue(this.lots);
        dest.writeValue(this.ticks);
        dest.writeValue(this.created);
        dest.writeValue(this.ask);
        dest.writeValue(this.bid);
        dest.writeParcelable(this.last24, flags);
    }

    protected Ticker(Parcel in) {
        this.market = in.readString();
        this.lots = (Long) in.readValue(Long.class.getClassLoader());
        this.ticks = (Long) in.readValue(Long.class.getClassLoader());
        this.created = (Long) in.readValue(Long.class.getClassLoader());
        this.ask = (Long) in.readValue(Long.class.getClassLoader());
        this.bid = (Long) in.readValue(Long.class.getClassLoader());
        this.last24 = in.readParcelable(Last24.class.getClassLoader());
    }

    public static final Creator<Ticker> CREATOR = new Creator<Ticker>() {
        @Override
        public Ticker createFromParcel(Parcel source) {
            return new Ticker(source);
        }

        @Override
        public Ticker[] newArray(int size) {
            return new Ticker[size];
        }
    };

    /**
     * These fields are declared after the methods, and unset boxed fields stay null.
     */
    private Long ask;
    private Long bid;
    private Long created;
    private Last24 last24;
    private Long lots;
    private String market;
    private Long ticks;

}
