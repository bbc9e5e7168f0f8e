/*
 * Holds twenty ticker fields and moves them between Android components as a Parcelable. Doubles
 * cover values such as buy, sell, high, low, last and vol, strings hold exchange and logo details,
 * and there is a boxed exchangeId and two boolean flags. writeToParcel and the Parcel constructor
 * walk the fields in the same alphabetical order, so both must be edited together. The doubles
 * default to 0.0 when never set, and exchangeId is the only boxed number, so it can stay null.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketTicker implements Parcelable {
    private boolean belongarea;
    private double buy;
    private double earlier;
    private String exchangeCode;
    private Integer exchangeId;
    private String exchangeName;
    private String exchangeType;
    private double high;
    private double kai;
    private double last;
    private String leftCoinLogo;
    private double low;
    private String pricePlace;
    private double rightCnytPrice;
    private String rightCoinLogo;
    private double rightUsdtPrice;
    private double rose;
    private boolean selfExchange;
    private double sell;
    private double vol;

    /**
     * Returns 0 since none of the fields is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public double getBuy() {
        return this.buy;
    }

    public double getEarlier() {
        return this.earlier;
    }

    public String getExchangeCode() {
        return this.exchangeCode;
    }

    public Integer getExchangeId() {
        return this.exchangeId;
    }

    public String getExchangeName() {
        return this.exchangeName;
    }

    public String getExchangeType() {
        return this.exchangeType;
    }

    public double getHigh() {
        return this.high;
    }

    public double getKai() {
        return this.kai;
    }

    public double getLast() {
        return this.last;
    }

    public String getLeftCoinLogo() {
        return this.leftCoinLogo;
    }

    public double getLow() {
        return this.low;
    }

    public String getPricePlace() {
        return this.pricePlace;
    }

    public double getRightCnytPrice() {
        return this.rightCnytPrice;
    }

    public String getRightCoinLogo() {
        return this.rightCoinLogo;
    }

    public double getRightUsdtPrice() {
        return this.rightUsdtPrice;
    }

    public double getRose() {
        return this.rose;
    }

    public double getSell() {
        return this.sell;
    }

    public double getVol() {
        return this.vol;
    }

    public boolean isBelongarea() {
        return this.belongarea;
    }

    public boolean isSelfExchange() {
        return this.selfExchange;
    }

    public void setBelongarea(boolean belongarea) {
        this.belongarea = belongarea;
    }

    public void setBuy(double buy) {
        this.buy = buy;
    }

    public void setEarlier(double earlier) {
        this.earlier = earlier;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setExchangeId(Integer exchangeId) {
        this.exchangeId = exchangeId;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setKai(double kai) {
        this.kai = kai;
    }

    public void setLast(double last) {
        this.last = last;
    }

    public void setLeftCoinLogo(String leftCoinLogo) {
        this.leftCoinLogo = leftCoinLogo;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public void setPricePlace(String pricePlace) {
        this.pricePlace = pricePlace;
    }

    public void setRightCnytPrice(double rightCnytPrice) {
        this.rightCnytPrice = rightCnytPrice;
    }

    public void setRightCoinLogo(String rightCoinLogo) {
        this.rightCoinLogo = rightCoinLogo;
    }

    public void setRightUsdtPrice(double rightUsdtPrice) {
        this.rightUsdtPrice = rightUsdtPrice;
    }

    public void setRose(double rose) {
        this.rose = rose;
    }

    public void setSelfExchange(boolean selfExchange) {
        this.selfExchange = selfExchange;
    }

    public void setSell(double sell) {
        this.sell = sell;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Each flag is written as a single byte, 1 for true and 0 for false, and the constructor
        // turns any nonzero byte back into true.
        parcel.writeByte(this.belongarea ? (byte) 1 : 0);
        parcel.writeDouble(this.buy);
        parcel.writeDouble(this.earlier);
        parcel.writeString(this.exchangeCode);
        // writeValue is used rather than writeInt because exchangeId is an Integer that may be
        // null; readValue restores either null or the boxed value.
        parcel.writeValue(this.exchangeId);
        parcel.writeString(this.exchangeName);
        parcel.writeString(this.exchangeType);
        parcel.writeDouble(this.high);
        parcel.writeDouble(this.kai);
        parcel.writeDouble(this.last);
        // Strings written with writeString may be null, and readString returns null for them.
        parcel.writeString(this.leftCoinLogo);
        parcel.writeDouble(this.low);
        parcel.writeString(this.pricePlace);
        parcel.writeDouble(this.rightCnytPrice);
        parcel.writeString(this.rightCoinLogo);
        parcel.writeDouble(this.rightUsdtPrice);
        parcel.writeDouble(this.rose);
        parcel.writeByte(this.selfExchange ? (byte) 1 : 0);
        parcel.writeDouble(this.sell);
        parcel.writeDouble(this.vol);
    }

    public MarketTicker() {
    }

    /**
     * Must read in the exact write order. The doubles and strings carry no tags, so one skipped or
     * swapped read would misalign every field after it.
     */
    protected MarketTicker(Parcel parcel) {
        // isSet only feeds the selfExchange read below, which works out to readByte() != 0, just
        // like belongarea.
        boolean isSet = true;
        this.belongarea = parcel.readByte() != 0;
        this.buy = parcel.readDouble();
        this.earlier = parcel.readDouble();
        this.exchangeCode = parcel.readString();
        this.exchangeId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.exchangeName = parcel.readString();
        this.exchangeType = parcel.readString();
        this.high = parcel.readDouble();
        this.kai = parcel.readDouble();
        this.last = parcel.readDouble();
        this.leftCoinLogo = parcel.readString();
        this.low = parcel.readDouble();
        this.pricePlace = parcel.readString();
        this.rightCnytPrice = parcel.readDouble();
        this.rightCoinLogo = parcel.readString();
        this.rightUsdtPrice = parcel.readDouble();
        this.rose = parcel.readDouble();
        // A zero byte gives false and any other byte gives isSet, which is true, matching the 1
        // written for a true flag.
        this.selfExchange = parcel.readByte() == 0 ? false : isSet;
        this.sell = parcel.readDouble();
        this.vol = parcel.readDouble();
    }

    /**
     * Static creator that Android looks up by name to rebuild MarketTicker objects, and arrays of
     * the requested size.
     */
    public static final Creator<MarketTicker> CREATOR = new Creator<MarketTicker>() {
        public MarketTicker createFromParcel(Parcel parcel) {
            return new MarketTicker(parcel);
        }

        public MarketTicker[] newArray(int size) {
            return new MarketTicker[size];
        }
    };
}
