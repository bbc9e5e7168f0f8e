/*
 * Bundles a Ticker with Contract, Market and Recommend objects and derives price figures from
 * them. getPriceRaiseRateDouble measures the change of the ticker's ticks against
 * ticker.getLast24().getTail(), and both compareTo and the formatted getPriceRaiseRate build on
 * it. getCurrentPrice scales raw ticks by the contract's tick denominator. Parcel support writes
 * and reads the four parts in a fixed order.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.text.NumberFormat;

public class RightBtcData implements Comparable, Parcelable {
    private Ticker ticker;
    private Contract contract;
    private Market market;
    private Recommend recommend;

    public RightBtcData(){

    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Sorts in descending order of raise rate: a larger rate returns -1 and so comes first.
        // The argument must be a RightBtcData, or the cast throws ClassCastException.
        if (getPriceRaiseRateDouble() > ((RightBtcData) o).getPriceRaiseRateDouble()) {
            return -1;
        } else if (getPriceRaiseRateDouble() < ((RightBtcData) o).getPriceRaiseRateDouble()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getCcyAndUsdt() {
        return getContract().getCcy() + "USDT";
    }

    public Contract getContract() {
        return contract;
    }

    public String getCurrencySymbol() {
        return "$";
    }

    public double getCurrentPrice() {
        // Ticks are a scaled integer: ticks 12345 with a tick denominator of 100 give 123.45.
        // Ticker and contract must be set. A denominator of 0 yields Infinity or NaN from double
        // division rather than an exception.
        return getTicker().getTicks() / (double) getContract().getTickDenom().intValue();
    }

    public Market getMarket() {
        return market;
    }

    public String getPriceRaiseRate() {
        // Formats the rate as a percentage with at most two decimals and no grouping, in the
        // default locale; a rate of 0.05 gives "5".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);
        return nf.format(getPriceRaiseRateDouble() * 100);
    }

    public double getPriceRaiseRateDouble() {
        // Returns 0 when ticker or contract is missing or when the tail is null or 0, which also
        // avoids dividing by zero. For example, ticks 105 and tail 100 give (105 - 100) / 100 =
        // 0.05.
        return (ticker == null || contract == null || ticker.getTicks() == null || ticker.getLast24().getTail() == null || ticker.getLast24().getTail() == 0L) ? 0 : ((double) ticker.getTicks() - ticker.getLast24().getTail()) / ticker.getLast24().getTail();
    }

    public Recommend getRecommend() {
        return recommend;
    }

    public Ticker getTicker() {
        return ticker;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public void setMarket(Market market) {
        this.market = market;
    }

    public void setRecommend(Recommend recommend) {
        this.recommend = recommend;
    }

    public void setTicker(Ticker ticker) {
        this.ticker = ticker;
    }

    /**
     * Order ticker, contract, market, recommend must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ticker, flags);
        dest.writeParcelable(this.contract, flags);
        dest.writeParcelable(this.market, flags);
        dest.writeParcelable(this.recommend, flags);
    }

    protected RightBtcData(Parcel in) {
        this.ticker = in.readParcelable(Ticker.class.getClassLoader());
        this.contract = in.readParcelable(Contract.class.getClassLoader());
        this.market = in.readParcelable(Market.class.getClassLoader());
        this.recommend = in.readParcelable(Recommend.class.getClassLoader());
    }

    public static final Creator<RightBtcData> CREATOR = new Creator<RightBtcData>() {
        @Override
        public RightBtcData createFromParcel(Parcel source) {
            return new RightBtcData(source);
        }

        @Override
        public RightBtcData[] newArray(int size) {
            return new RightBtcData[size];
        }
    };
}
