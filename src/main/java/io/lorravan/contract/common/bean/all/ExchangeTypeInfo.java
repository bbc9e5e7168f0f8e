/*
 * Describes one trading pair: left and right coin codes and logos, an exchange code, an id, depth
 * and size string arrays and a flag, and carries them as a Parcelable. The coin-code getters
 * uppercase on every read, but writeToParcel stores the raw fields, so a parcel copy keeps the
 * original casing and still uppercases when read. The Parcel constructor reads the fields back in
 * the same order they are written.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeTypeInfo implements Parcelable {

	private boolean belongarea;
	private String exchangeCode;
	private Integer fid;
	/**
	 * Arrays are kept by reference; getFullDepth and getSize return these same arrays, so a caller
	 * writing into them changes this object.
	 */
	private String[] fullDepth;
	private String leftCoinCode;
	private String leftCoinLogo;
	private String pricePlace;
	private String rightCoinCode;
	private String rightCoinLogo;
	private String selfExchange;
	private String[] size;

	public ExchangeTypeInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public Integer getFid() {
		return fid;
	}

	public String[] getFullDepth() {
		return fullDepth;
	}

	public String getLeftCoinCode() {
		// Uppercases on each call, so "btc" comes back as "BTC"; a null leftCoinCode throws
		// NullPointerException.
		return leftCoinCode.toUpperCase();
	}

	public String getLeftCoinLogo() {
		return leftCoinLogo;
	}

	public String getPricePlace() {
		return pricePlace;
	}

	/**
	 * Follows the same rule as getLeftCoinCode; HomeMarketItem calls it to choose the currency
	 * sign and the price.
	 */
	public String getRightCoinCode() {
		return rightCoinCode.toUpperCase();
	}

	public String getRightCoinLogo() {
		return rightCoinLogo;
	}

	public String getSelfExchange() {
		return selfExchange;
	}

	public String[] getSize() {
		return size;
	}

	public boolean isBelongarea() {
		return belongarea;
	}

	public void setBelongarea(boolean belongarea) {
		this.belongarea = belongarea;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public void setFid(Integer fid) {
		this.fid = fid;
	}

	public void setFullDepth(String[] fullDepth) {
		this.fullDepth = fullDepth;
	}

	public void setLeftCoinCode(String leftCoinCode) {
		this.leftCoinCode = leftCoinCode;
	}

	public void setLeftCoinLogo(String leftCoinLogo) {
		this.leftCoinLogo = leftCoinLogo;
	}

	public void setPricePlace(String pricePlace) {
		this.pricePlace = pricePlace;
	}

	public void setRightCoinCode(String rightCoinCode) {
		this.rightCoinCode = rightCoinCode;
	}

	public void setRightCoinLogo(String rightCoinLogo) {
		this.rightCoinLogo = rightCoinLogo;
	}

	public void setSelfExchange(String selfExchange) {
		this.selfExchange = selfExchange;
	}

	public void setSize(String[] size) {
		this.size = size;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag is written as byte 1 or 0, and the constructor reads any nonzero byte as true.
		dest.writeByte(this.belongarea ? (byte) 1 : (byte) 0);
		dest.writeString(this.exchangeCode);
		// fid is boxed, so writeValue is used to keep a null id.
		dest.writeValue(this.fid);
		// writeStringArray records the length and contents, and createStringArray builds a new
		// array from them, giving null back for a null array.
		dest.writeStringArray(this.fullDepth);
		dest.writeString(this.leftCoinCode);
		dest.writeString(this.leftCoinLogo);
		dest.writeString(this.pricePlace);
		dest.writeString(this.rightCoinCode);
		dest.writeString(this.rightCoinLogo);
		dest.writeString(this.selfExchange);
		dest.writeStringArray(this.size);
	}

	protected ExchangeTypeInfo(Parcel in) {
		this.belongarea = in.readByte() != 0;
		this.exchangeCode = in.readString();
		this.fid = (Integer) in.readValue(Integer.class.getClassLoader());
		this.fullDepth = in.createStringArray();
		this.leftCoinCode = in.readString();
		this.leftCoinLogo = in.readString();
		this.pricePlace = in.readString();
		this.rightCoinCode = in.readString();
		this.rightCoinLogo = in.readString();
		this.selfExchange = in.readString();
		this.size = in.createStringArray();
	}

	public static final Creator<ExchangeTypeInfo> CREATOR = new Creator<ExchangeTypeInfo>() {
		@Override
		public ExchangeTypeInfo createFromParcel(Parcel source) {
			return new ExchangeTypeInfo(source);
		}

		@Override
		public ExchangeTypeInfo[] newArray(int size) {
			return new ExchangeTypeInfo[size];
		}
	};
}
