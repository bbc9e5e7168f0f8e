/*
 * Carries a record of name, nation id, credential type and value, level, state and review remark,
 * and lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order. CREATOR is the entry point Android
 * uses to rebuild instances.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

public class KycInfo implements Parcelable {
    private String name;
    private int nationId;
    private int credentialType;
    private String credential;
    private int kycLevel;
    private int state;
    private String reviewRemark;

    /**
     * Returns 0 because no field holds a file descriptor, and that is the only flag this value
     * reports.
     */
    public int describeContents() {
        return 0;
    }

    public String getCredential() {
        return this.credential;
    }

    public int getCredentialType() {
        return this.credentialType;
    }

    public int getKycLevel() {
        return this.kycLevel;
    }

    public String getName() {
        return this.name;
    }

    public int getNationId() {
        return this.nationId;
    }

    public String getReviewRemark() {
        return this.reviewRemark;
    }

    public int getState() {
        return this.state;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setCredentialType(int credentialType) {
        this.credentialType = credentialType;
    }

    public void setKycLevel(int kycLevel) {
        this.kycLevel = kycLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationId(int nationId) {
        this.nationId = nationId;
    }

    public void setReviewRemark(String reviewRemark) {
        this.reviewRemark = reviewRemark;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The field order here is the wire format: strings and ints are written exactly in the order
     * the Parcel constructor reads them, so reordering one side without the other shifts every
     * later value.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeInt(this.nationId);
        parcel.writeInt(this.credentialType);
        parcel.writeString(this.credential);
        parcel.writeInt(this.kycLevel);
        parcel.writeInt(this.state);
        parcel.writeString(this.reviewRemark);
    }

    public KycInfo() {
    }

    protected KycInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.nationId = parcel.readInt();
        this.credentialType = parcel.readInt();
        this.credential = parcel.readString();
        this.kycLevel = parcel.readInt();
        this.state = parcel.readInt();
        this.reviewRemark = parcel.readString();
    }

    /**
     * Android looks up this static field by name to recreate KycInfo objects, and arrays of the
     * requested size, from a Parcel.
     */
    public static final Creator<KycInfo> CREATOR = new Creator<KycInfo>() {
        public KycInfo createFromParcel(Parcel parcel) {
            return new KycInfo(parcel);
        }

        public KycInfo[] newArray(int size) {
            return new KycInfo[size];
        }
    };
}
