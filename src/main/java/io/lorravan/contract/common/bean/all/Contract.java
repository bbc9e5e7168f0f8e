/*
 * Holds one contract's trading attributes and lets Android pass them between components as a
 * Parcelable. writeToParcel and the Parcel constructor walk the fields in one fixed order, four
 * strings followed by ten boxed numbers, and CREATOR calls that constructor to rebuild an
 * instance. Apart from this round trip the class only stores values through getters and setters.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

public class Contract implements Parcelable {

	/**
	 * Every numeric field is boxed and may be null, so a caller unboxing a getter such as
	 * getMinLots into an int must check for null first.
	 */
	private String mnem;
	private String display;
	private String asset;
	private String ccy;
	private Integer lotNumer;
	private Integer lotDenom;
	private Double qtyInc;
	private Integer tickNumer;
	private Integer tickDenom;
	private Double priceInc;
	private Integer pipDp;
	private Integer minLots;
	private Long maxLots;
	private Integer state;

	/**
	 * Leaves every field null, ready to be filled through the setters.
	 */
	public Contract() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAsset() {
		return asset;
	}

	public String getCcy() {
		return ccy;
	}

	public String getDisplay() {
		return display;
	}

	public Integer getLotDenom() {
		return lotDenom;
	}

	public Integer getLotNumer() {
		return lotNumer;
	}

	public Long getMaxLots() {
		return maxLots;
	}

	public Integer getMinLots() {
		return minLots;
	}

	public String getMnem() {
		return mnem;
	}

	public Integer getPipDp() {
		return pipDp;
	}

	public Double getPriceInc() {
		return priceInc;
	}

	public Double getQtyInc() {
		return qtyInc;
	}

	public Integer getState() {
		return state;
	}

	public Integer getTickDenom() {
		return tickDenom;
	}

	public Integer getTickNumer() {
		return tickNumer;
	}

	public void setAsset(String asset) {
		this.asset = asset;
	}

	public void setCcy(String ccy) {
		this.ccy = ccy;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setLotDenom(Integer lotDenom) {
		this.lotDenom = lotDenom;
	}

	public void setLotNumer(Integer lotNumer) {
		this.lotNumer = lotNumer;
	}

	public void setMaxLots(Long maxLots) {
		this.maxLots = maxLots;
	}

	public void setMinLots(Integer minLots) {
		this.minLots = minLots;
	}

	public void setMnem(String mnem) {
		this.mnem = mnem;
	}

	public void setPipDp(Integer pipDp) {
		this.pipDp = pipDp;
	}

	public void setPriceInc(Double priceInc) {
		this.priceInc = priceInc;
	}

	public void setQtyInc(Double qtyInc) {
		this.qtyInc = qtyInc;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setTickDenom(Integer tickDenom) {
		this.tickDenom = tickDenom;
	}

	public void setTickNumer(Integer tickNumer) {
		this.tickNumer = tickNumer;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString also records null, so a null mnem comes back as null.
		dest.writeString(this.mnem);
		dest.writeString(this.display);
		dest.writeString(this.asset);
		dest.writeString(this.ccy);
		// writeValue writes a type tag before each boxed number, which keeps nulls intact; the
		// reads in Contract(Parcel) must follow exactly this order.
		dest.writeValue(this.lotNumer);
		dest.writeValue(this.lotDenom);
		dest.writeValue(this.qtyInc);
		dest.writeValue(this.tickNumer);
		dest.writeValue(this.tickDenom);
		dest.writeValue(this.priceInc);
		dest.writeValue(this.pipDp);
		dest.writeValue(this.minLots);
		dest.writeValue(this.maxLots);
		dest.writeValue(this.state);
	}

	protected Contract(Parcel in) {
		this.mnem = in.readString();
		this.display = in.readString();
		this.asset = in.readString();
		this.ccy = in.readString();
		// readValue returns whatever tagged type it finds, so if write and read order drift apart,
		// a Double reaches a cast to Integer and a ClassCastException is thrown.
		this.lotNumer = (Integer) in.readValue(Integer.class.getClassLoader());
		this.lotDenom = (Integer) in.readValue(Integer.class.getClassLoader());
		this.qtyInc = (Double) in.readValue(Double.class.getClassLoader());
		this.tickNumer = (Integer) in.readValue(Integer.class.getClassLoader());
		this.tickDenom = (Integer) in.readValue(Integer.class.getClassLoader());
		this.priceInc = (Double) in.readValue(Double.class.getClassLoader());
		this.pipDp = (Integer) in.readValue(Integer.class.getClassLoader());
		this.minLots = (Integer) in.readValue(Integer.class.getClassLoader());
		// maxLots is the one Long field and is cast to Long here; casting it to Integer would
		// throw.
		this.maxLots = (Long) in.readValue(Long.class.getClassLoader());
		this.state = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	/**
	 * Android finds this static field by name to rebuild Contract objects from a Parcel; newArray
	 * only allocates an empty array of the given size.
	 */
	public static final Creator<Contract> CREATOR = new Creator<Contract>() {
		@Override
		public Contract createFromParcel(Parcel source) {
			return new Contract(source);
		}

		@Override
		public Contract[] newArray(int size) {
			return new Contract[size];
		}
	};
}
