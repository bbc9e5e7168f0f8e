package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

/** The recommendation part of a market row (RightBtcData). No field is read by the app yet. */
public class Recommend implements Parcelable {

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
    }

    public Recommend() {
    }

    protected Recommend(Parcel parcel) {
    }

    public static final Creator<Recommend> CREATOR = new Creator<Recommend>() {
        public Recommend createFromParcel(Parcel parcel) {
            return new Recommend(parcel);
        }

        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };
}
