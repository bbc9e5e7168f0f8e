/*
 * Holds one market's descriptive fields (mnem, display, contr, settlement and expiry dates, state,
 * maker and taker fees) and makes them Parcelable. The parcel layout follows the order in
 * writeToParcel, not the field declaration order, and the Parcel constructor mirrors it.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

public class Market implements Parcelable {
    private String contr;
    private String display;
    private String expiryDate;
    private Double makerFee;
    private String mnem;
    private String settlDate;
    private Integer state;
    private Double takerFee;

    public int describeContents() {
        return 0;
    }

    public String getContr() {
        return this.contr;
    }

    public String getDisplay() {
        return this.display;
    }

    public String getExpiryDate() {
        return this.expiryDate;
    }

    public Double getMakerFee() {
        return this.makerFee;
    }

    public String getMnem() {
        return this.mnem;
    }

    public String getSettlDate() {
        return this.settlDate;
    }

    public Integer getState() {
        return this.state;
    }

    public Double getTakerFee() {
        return this.takerFee;
    }

    public void setContr(String contr) {
        this.contr = contr;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setMakerFee(Double makerFee) {
        this.makerFee = makerFee;
    }

    public void setMnem(String mnem) {
        this.mnem = mnem;
    }

    public void setSettlDate(String settlDate) {
        this.settlDate = settlDate;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTakerFee(Double takerFee) {
        this.takerFee = takerFee;
    }


    /**
     * Strings go first, then state and the two fees through writeValue. writeValue tags each value
     * with its type, so a null Integer or Double can be written and read back as null, which
     * writeInt or writeDouble could not carry.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mnem);
        parcel.writeString(this.display);
        parcel.writeString(this.contr);
        parcel.writeString(this.settlDate);
        parcel.writeString(this.expiryDate);
        parcel.writeValue(this.state);
        parcel.writeValue(this.makerFee);
        parcel.writeValue(this.takerFee);
    }

    public Market() {
    }

    /**
     * Reads follow exactly the write order mnem, display, contr, settlDate, expiryDate, state,
     * makerFee, takerFee; a mismatch would put strings into the wrong fields and could make the
     * casts on readValue fail.
     */
    protected Market(Parcel parcel) {
        this.mnem = parcel.readString();
        this.display = parcel.readString();
        this.contr = parcel.readString();
        this.settlDate = parcel.readString();
        this.expiryDate = parcel.readString();
        this.state = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.makerFee = (Double) parcel.readValue(Double.class.getClassLoader());
        this.takerFee = (Double) parcel.readValue(Double.class.getClassLoader());
    }

    /**
     * Static creator that Android uses to rebuild Market objects, and arrays of the requested
     * size, from a Parcel.
     */
    public static final Creator<Market> CREATOR = new Creator<Market>() {
        public Market createFromParcel(Parcel parcel) {
            return new Market(parcel);
        }

        public Market[] newArray(int size) {
            return new Market[size];
        }
    };
}
