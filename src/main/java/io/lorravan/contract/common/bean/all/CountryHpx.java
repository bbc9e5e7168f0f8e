/*
 * Holds a country label and code, and gets an English name from the label by taking the text
 * between parentheses, so "X(Alpha)" yields "Alpha"; the object can also travel as a Parcelable.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryHpx implements Parcelable {

	private String country;
	private String countryCode;

	@Override
	public int describeContents() {
		return 0;
	}

	public CountryHpx() {
	}

	public CountryHpx(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * A label joined by "、" gives both inner names joined by a comma, "X(Alpha)、Y(Beta)" becoming
	 * "Alpha,Beta"; parts after the second are ignored, and a null country throws
	 * NullPointerException.
	 */
	public String getEnName() {
		if (!getCountry().contains("、"))  { // 单名称
			return getEnName(getCountry());
		}
		// 复名称
		String[] country = getCountry().split("、");
		return getEnName(country[0]) + "," + getEnName(country[1]);
	}

	/**
	 * Uppercases the first character of the English name; an empty name makes substring(0, 1)
	 * throw.
	 */
	public String getFirstChar() {
		return getEnName().substring(0, 1).toUpperCase();
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.country);
		dest.writeString(this.countryCode);
	}

	protected CountryHpx(Parcel in) {
		this.country = in.readString();
		this.countryCode = in.readString();
	}

	public static final Creator<CountryHpx> CREATOR = new Creator<CountryHpx>() {
		@Override
		public CountryHpx createFromParcel(Parcel source) {
			return new CountryHpx(source);
		}

		@Override
		public CountryHpx[] newArray(int size) {
			return new CountryHpx[size];
		}
	};

	/**
	 * With no ')' the end index is -1 and substring throws StringIndexOutOfBoundsException; with
	 * no '(' the start index becomes 0.
	 */
	private String getEnName(String country) {
		return country.substring(country.indexOf("(") + 1, country.indexOf(")"));
	}
}
