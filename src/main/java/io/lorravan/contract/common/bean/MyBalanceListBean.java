/*
 * Holds a balance-list response: one Spot section with an open flag and a list of Wallet entries,
 * each carrying one asset's amounts, prices and display values. Wallet can travel between Android
 * components as a Parcelable and also implements Serializable and Comparable, so wallet lists can
 * be sorted by asset name. The Parcel constructor and writeToParcel must handle fields in the same
 * order: assetName, frozen, available, total, priceBTCUSD, priceToUSD, confirmHeight. Neither
 * method handles bfb or color, so after a parcel round trip they read as 0.
 */
package io.lorravan.contract.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class MyBalanceListBean {

    private Spot spot;

    public Spot getSpot() {
        return spot;
    }

    public void setSpot(Spot spot) {
        this.spot = spot;
    }

    /**
     * Spot is a non-static inner class, so creating one directly needs an enclosing
     * MyBalanceListBean instance.
     */
    public class Spot {

        private boolean open;
        private List<Wallet> list;

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public List<Wallet> getList() {
            return list;
        }

        public void setList(List<Wallet> list) {
            this.list = list;
        }
    }

    public static class Wallet implements Serializable, Parcelable, Comparable<Wallet> {

        private String assetName;
        private double total;
        private double available;
        private double frozen;
        private float bfb; //估值法币/BTC
        private double priceBTCUSD; //BTC交易对USDT价格
        private double priceToUSD; //折合总价USDT
        private int color;
        private String confirmHeight; //最近充值link高度 显示未入账用

        public Wallet() {
        }

        /**
         * Reads values in exactly the order writeToParcel writes them; reading in any other order
         * would put, for example, available into frozen.
         */
        public Wallet(Parcel in) {
            assetName = in.readString();
            frozen = in.readDouble();
            available = in.readDouble();
            total = in.readDouble();
            priceBTCUSD = in.readDouble();
            priceToUSD = in.readDouble();
            confirmHeight = in.readString();
        }

        /**
         * Lets Android rebuild Wallet objects and arrays from a Parcel through the Parcel
         * constructor.
         */
        public static final Creator<Wallet> CREATOR = new Creator<Wallet>() {
            @Override
            public Wallet createFromParcel(Parcel in) {
                return new Wallet(in);
            }

            @Override
            public Wallet[] newArray(int size) {
                return new Wallet[size];
            }
        };

        public String getAssetName() {
            return assetName;
        }

        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getAvailable() {
            return available;
        }

        public void setAvailable(double available) {
            this.available = available;
        }

        public double getFrozen() {
            return frozen;
        }

        public void setFrozen(double frozen) {
            this.frozen = frozen;
        }

        public float getBfb() {
            return bfb;
        }

        public void setBfb(float bfb) {
            this.bfb = bfb;
        }

        public double getPriceBTCUSD() {
            return priceBTCUSD;
        }

        public void setPriceBTCUSD(double priceBTCUSD) {
            this.priceBTCUSD = priceBTCUSD;
        }

        public double getPriceToUSD() {
            return priceToUSD;
        }

        public void setPriceToUSD(double priceToUSD) {
            this.priceToUSD = priceToUSD;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getConfirmHeight() {
            return confirmHeight;
        }

        public void setConfirmHeight(String confirmHeight) {
            this.confirmHeight = confirmHeight;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(assetName);
            dest.writeDouble(frozen);
            dest.writeDouble(available);
            dest.writeDouble(total);
            dest.writeDouble(priceBTCUSD);
            dest.writeDouble(priceToUSD);
            dest.writeString(confirmHeight);
        }

        @Override
        public int compareTo( @NonNull Wallet wallet) {
            // Compares only the first character codes of the asset names, so "BTC" against "ETH"
            // gives 'B' (66) minus 'E' (69) = -3 and BTC sorts first, while "BTC" and "BCH"
            // compare equal (0); an empty name throws StringIndexOutOfBoundsException and a null
            // name throws NullPointerException.
            return this.getAssetName().charAt(0) - wallet.getAssetName().charAt(0);
        }
    }
}
