/*
 * Pairs an ExchangeTypeInfo with a MarketTicker for one market entry and derives a currency sign
 * and a formatted price from them. Both helpers test whether the right coin is USDT and pick the
 * matching sign or price, so both fields must be set before either helper runs.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.lorravan.contract.common.utlis.NumberUtils;

public class HomeMarketItem implements Parcelable {

	private ExchangeTypeInfo exchangeTypeInfo;
	private MarketTicker marketTicker;

	public HomeMarketItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCurrentCoinSign() {
		// getRightCoinCode returns uppercase, so the code is lowered again before the compare:
		// "usdt" becomes "USDT", then "usdt" again, giving "$ "; any other code gives "￥ ".
		return TextUtils.equals(exchangeTypeInfo.getRightCoinCode().toLowerCase(), "usdt") ? "$ " : "￥ ";
	}

	public String getCurrentPrice() {
		// Uses the same USDT test to choose getRightUsdtPrice or getRightCnytPrice, passed through
		// NumberUtils.formatDouble; concatenating with "" makes the result a String.
		return TextUtils.equals(exchangeTypeInfo.getRightCoinCode().toLowerCase(), "usdt") ?
				"" +NumberUtils.formatDouble(marketTicker.getRightUsdtPrice()) :""+  NumberUtils.formatDouble(marketTicker.getRightCnytPrice());
	}

	public ExchangeTypeInfo getExchangeTypeInfo() {
		return exchangeTypeInfo;
	}

	public MarketTicker getMarketTicker() {
		return marketTicker;
	}

	public void setExchangeTypeInfo(ExchangeTypeInfo exchangeTypeInfo) {
		this.exchangeTypeInfo = exchangeTypeInfo;
	}

	public void setMarketTicker(MarketTicker marketTicker) {
		this.marketTicker = marketTicker;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nested objects are written with writeParcelable and read back in the same order, each
		// with its own class's loader.
		dest.writeParcelable(this.exchangeTypeInfo, flags);
		dest.writeParcelable(this.marketTicker, flags);
	}

	protected HomeMarketItem(Parcel in) {
		this.exchangeTypeInfo = in.readParcelable(ExchangeTypeInfo.class.getClassLoader());
		this.marketTicker = in.readParcelable(MarketTicker.class.getClassLoader());
	}

	public static final Creator<HomeMarketItem> CREATOR = new Creator<HomeMarketItem>() {
		@Override
		public HomeMarketItem createFromParcel(Parcel source) {
			return new HomeMarketItem(source);
		}

		@Override
		public HomeMarketItem[] newArray(int size) {
			return new HomeMarketItem[size];
		}
	};
}
