/*
 * Holds ten double values named usd_cny through usd_thb and passes them between Android components
 * as a Parcelable. The Parcel constructor reads the doubles in exactly the order writeToParcel
 * writes them, and CREATOR calls that constructor, so these three must stay in step. The getters
 * and setters give plain field access.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

public class RatesBean implements Parcelable{

    /**
     * Unset fields read as 0.0. The Parcel order is cny, rub, eur, jpy, krw, usd, vnd, aed, irr,
     * thb, which differs from the alphabetical order of the getters.
     */
    private double usd_cny;
    private double usd_rub;
    private double usd_eur;
    private double usd_jpy;
    private double usd_krw;
    private double usd_usd;
    private double usd_vnd;
    private double usd_aed;
    private double usd_irr;
    private double usd_thb;

    /**
     * This is the only declared constructor. A new field needs a readDouble here at the same
     * position as its writeDouble; otherwise every later value is read into the wrong field.
     */
    protected RatesBean(Parcel in) {
        usd_cny = in.readDouble();
        usd_rub = in.readDouble();
        usd_eur = in.readDouble();
        usd_jpy = in.readDouble();
        usd_krw = in.readDouble();
        usd_usd = in.readDouble();
        usd_vnd = in.readDouble();
        usd_aed = in.readDouble();
        usd_irr = in.readDouble();
        usd_thb = in.readDouble();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }


    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<RatesBean> CREATOR = new Creator<RatesBean>() {
        @Override
        public RatesBean createFromParcel(Parcel in) {
            return new RatesBean(in);
        }

        @Override
        public RatesBean[] newArray(int size) {
            return new RatesBean[size];
        }
    };

    public double getUsd_aed() {
        return usd_aed;
    }

    public double getUsd_cny() {
        return usd_cny;
    }

    public double getUsd_eur() {
        return usd_eur;
    }

    public double getUsd_irr() {
        return usd_irr;
    }

    public double getUsd_jpy() {
        return usd_jpy;
    }

    public double getUsd_krw() {
        return usd_krw;
    }

    public double getUsd_rub() {
        return usd_rub;
    }

    public double getUsd_thb() {
        return usd_thb;
    }

    public double getUsd_usd() {
        return usd_usd;
    }

    public double getUsd_vnd() {
        return usd_vnd;
    }

    public void setUsd_aed(double usd_aed) {
        this.usd_aed = usd_aed;
    }

    public void setUsd_cny(double usd_cny) {
        this.usd_cny = usd_cny;
    }

    public void setUsd_eur(double usd_eur) {
        this.usd_eur = usd_eur;
    }

    public void setUsd_irr(double usd_irr) {
        this.usd_irr = usd_irr;
    }

    public void setUsd_jpy(double usd_jpy) {
        this.usd_jpy = usd_jpy;
    }

    public void setUsd_krw(double usd_krw) {
        this.usd_krw = usd_krw;
    }

    public void setUsd_rub(double usd_rub) {
        this.usd_rub = usd_rub;
    }

    public void setUsd_thb(double usd_thb) {
        this.usd_thb = usd_thb;
    }

    public void setUsd_usd(double usd_usd) {
        this.usd_usd = usd_usd;
    }

    public void setUsd_vnd(double usd_vnd) {
        this.usd_vnd = usd_vnd;
    }

    @Override
    public String toString() {
        // Lists seven of the ten values; usd_usd, usd_vnd and usd_aed do not appear in the output.
        return "RatesBean{" +
                "usd_cny=" + usd_cny +
                ", usd_rub=" + usd_rub +
                ", usd_eur=" + usd_eur +
                ", usd_jpy=" + usd_jpy +
                ", usd_krw=" + usd_krw +
                ", usd_irr=" + usd_irr +
                ", usd_thb=" + usd_thb +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the constructor relies on.
        dest.writeDouble(usd_cny);
        dest.writeDouble(usd_rub);
        dest.writeDouble(usd_eur);
        dest.writeDouble(usd_jpy);
        dest.writeDouble(usd_krw);
        dest.writeDouble(usd_usd);
        dest.writeDouble(usd_vnd);
        dest.writeDouble(usd_aed);
        dest.writeDouble(usd_irr);
        dest.writeDouble(usd_thb);
    }
}
