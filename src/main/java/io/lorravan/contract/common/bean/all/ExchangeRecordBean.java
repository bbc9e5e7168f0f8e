/*
 * Models one page of exchange records: public paging ids and a list of RowsBean entries, each
 * holding one currency conversion with source and target amounts, commission, fee and status. Only
 * RowsBean is Parcelable; its writeToParcel and Parcel constructor share one field order, and
 * CREATOR rebuilds rows from a Parcel. The outer page object has no accessors, so other code reads
 * and writes its fields directly.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExchangeRecordBean {

	/**
	 * Public fields with no getters or setters; rows stays null until assigned.
	 */
	public long nextId;
	public long prevId;
	public List<RowsBean> rows;

	/**
	 * Static nested, so a row can exist without any enclosing page object.
	 */
	public static class RowsBean implements Parcelable {

		/**
		 * commission and exchangeFee are strings while commissionRate and the amounts are doubles;
		 * nothing here converts between them.
		 */
		private String commission;
		private double commissionRate;
		/**
		 * createdDate and updatedDate are primitive longs, so an unset date reads 0.
		 */
		private long createdDate;
		private int id;
		private String note;
		private double price;
		private double sourceChangeNum;
		private double exchangeSuccessAmount;
		private String sourceCurrencyCode;
		private String exchangePlatform;
		private int sourceCurrencyId;
		private int status;
		private double targetChangeNum;
		private String targetCurrencyCode;
		private int targetCurrencyId;
		/**
		 * Typed as Object and not written by writeToParcel, so a RowsBean rebuilt through CREATOR
		 * always has type null.
		 */
		private Object type;
		private long updatedDate;
		private String userId;
		private String uuid;
		private String exchangeFee;

		public String getCommission() {
			return commission;
		}

		public void setCommission(String commission) {
			this.commission = commission;
		}

		public double getCommissionRate() {
			return commissionRate;
		}

		public void setCommissionRate(double commissionRate) {
			this.commissionRate = commissionRate;
		}

		public long getCreatedDate() {
			return createdDate;
		}

		public void setCreatedDate(long createdDate) {
			this.createdDate = createdDate;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public double getSourceChangeNum() {
			return sourceChangeNum;
		}

		public void setSourceChangeNum(double sourceChangeNum) {
			this.sourceChangeNum = sourceChangeNum;
		}

		public double getExchangeSuccessAmount() {
			return exchangeSuccessAmount;
		}

		public void setExchangeSuccessAmount(double exchangeSuccessAmount) {
			this.exchangeSuccessAmount = exchangeSuccessAmount;
		}

		public String getSourceCurrencyCode() {
			return sourceCurrencyCode;
		}

		public void setSourceCurrencyCode(String sourceCurrencyCode) {
			this.sourceCurrencyCode = sourceCurrencyCode;
		}

		public String getExchangePlatform() {
			return exchangePlatform;
		}

		public void setExchangePlatform(String exchangePlatform) {
			this.exchangePlatform = exchangePlatform;
		}

		public int getSourceCurrencyId() {
			return sourceCurrencyId;
		}

		public void setSourceCurrencyId(int sourceCurrencyId) {
			this.sourceCurrencyId = sourceCurrencyId;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public double getTargetChangeNum() {
			return targetChangeNum;
		}

		public void setTargetChangeNum(double targetChangeNum) {
			this.targetChangeNum = targetChangeNum;
		}

		public String getTargetCurrencyCode() {
			return targetCurrencyCode;
		}

		public void setTargetCurrencyCode(String targetCurrencyCode) {
			this.targetCurrencyCode = targetCurrencyCode;
		}

		public int getTargetCurrencyId() {
			return targetCurrencyId;
		}

		public void setTargetCurrencyId(int targetCurrencyId) {
			this.targetCurrencyId = targetCurrencyId;
		}

		public Object getType() {
			return type;
		}

		public void setType(Object type) {
			this.type = type;
		}

		public long getUpdatedDate() {
			return updatedDate;
		}

		public void setUpdatedDate(long updatedDate) {
			this.updatedDate = updatedDate;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public String getExchangeFee() {
			return exchangeFee;
		}

		public void setExchangeFee(String exchangeFee) {
			this.exchangeFee = exchangeFee;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// writeDouble, writeLong and writeInt write no type tag, so the constructor below must
			// read the same types in the same order; swapping one pair shifts every later field.
			dest.writeString(this.commission);
			dest.writeDouble(this.commissionRate);
			dest.writeLong(this.createdDate);
			dest.writeInt(this.id);
			dest.writeString(this.note);
			dest.writeDouble(this.price);
			dest.writeDouble(this.sourceChangeNum);
			dest.writeDouble(this.exchangeSuccessAmount);
			dest.writeString(this.sourceCurrencyCode);
			dest.writeString(this.exchangePlatform);
			dest.writeInt(this.sourceCurrencyId);
			dest.writeInt(this.status);
			dest.writeDouble(this.targetChangeNum);
			dest.writeString(this.targetCurrencyCode);
			dest.writeInt(this.targetCurrencyId);
			dest.writeLong(this.updatedDate);
			dest.writeString(this.userId);
			dest.writeString(this.uuid);
			dest.writeString(this.exchangeFee);
		}

		/**
		 * The only constructor RowsBean declares, so it has no no-argument constructor. It reads
		 * the nineteen written fields back in write order; for example commission, commissionRate
		 * and createdDate come back as string, double and long, matching the first three writes.
		 */
		protected RowsBean(Parcel in) {
			this.commission = in.readString();
			this.commissionRate = in.readDouble();
			this.createdDate = in.readLong();
			this.id = in.readInt();
			this.note = in.readString();
			this.price = in.readDouble();
			this.sourceChangeNum = in.readDouble();
			this.exchangeSuccessAmount = in.readDouble();
			this.sourceCurrencyCode = in.readString();
			this.exchangePlatform = in.readString();
			this.sourceCurrencyId = in.readInt();
			this.status = in.readInt();
			this.targetChangeNum = in.readDouble();
			this.targetCurrencyCode = in.readString();
			this.targetCurrencyId = in.readInt();
			this.updatedDate = in.readLong();
			this.userId = in.readString();
			this.uuid = in.readString();
			this.exchangeFee = in.readString();
		}

		/**
		 * Parcel code finds this field by name to create RowsBean instances and arrays of them.
		 */
		public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
			@Override
			public RowsBean createFromParcel(Parcel source) {
				return new RowsBean(source);
			}

			@Override
			public RowsBean[] newArray(int size) {
				return new RowsBean[size];
			}
		};
	}
}
