/*
 * Holds four nullable Long values (high, low, tail, vol) and parcels them with writeValue and
 * readValue, which record a type tag so that null survives the round trip. Only getTail
 * substitutes zero for a missing value.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

public class Last24 implements Parcelable {
    private Long high;
    private Long low;
    private Long tail;
    private Long vol;

    public int describeContents() {
        return 0;
    }

    public Long getHigh() {
        return this.high;
    }

    public Long getLow() {
        return this.low;
    }

    public Long getTail() {
        // The field is read once into a local, which is checked and returned; a null tail yields 0
        // instead.
        Long tail = this.tail;
        return tail == null ? Long.valueOf(0) : tail;
    }

    public Long getVol() {
        return this.vol;
    }

    public void setHigh(Long high) {
        this.high = high;
    }

    public void setLow(Long low) {
        this.low = low;
    }

    public void setTail(Long tail) {
        this.tail = tail;
    }

    public void setVol(Long vol) {
        this.vol = vol;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.high);
        parcel.writeValue(this.low);
        parcel.writeValue(this.tail);
        parcel.writeValue(this.vol);
    }

    public Last24() {
    }

    protected Last24(Parcel parcel) {
        // Reads must follow the write order high, low, tail, vol, and each cast expects the stored
        // value to be a Long or null.
        this.high = (Long) parcel.readValue(Long.class.getClassLoader());
        this.low = (Long) parcel.readValue(Long.class.getClassLoader());
        this.tail = (Long) parcel.readValue(Long.class.getClassLoader());
        this.vol = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    public static final Creator<Last24> CREATOR = new Creator<Last24>() {
        public Last24 createFromParcel(Parcel parcel) {
            return new Last24(parcel);
        }

        public Last24[] newArray(int size) {
            return new Last24[size];
        }
    };
}
