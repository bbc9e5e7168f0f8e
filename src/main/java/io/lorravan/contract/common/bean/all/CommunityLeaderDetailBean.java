/*
 * Carries one page of position records from a paged listing: the rows themselves, a total count,
 * and the next and previous ids for moving between pages. Each row is a Rows object whose getters
 * and setters only read and write its fields, with no checks or conversions.
 */
package io.lorravan.contract.common.bean.all;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself; only the nested Rows type declares Serializable.
 */
public class CommunityLeaderDetailBean {
	/**
	 * Paging ids are primitive ints, so they read 0 when never set, and 0 cannot be told apart
	 * from a missing value.
	 */
	private int nextId;
	private int prevId;
	/**
	 * Null until setRows is called; the getter returns this same list, so a caller that edits it
	 * changes this bean's rows.
	 */
	private List<Rows> rows;
	/**
	 * Set independently of rows, so nothing here ties it to rows.size().
	 */
	private int total;

	public int getNextId() {
		return nextId;
	}

	public int getPrevId() {
		return prevId;
	}

	public List<Rows> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public void setNextId(int nextId) {
		this.nextId = nextId;
	}

	public void setPrevId(int prevId) {
		this.prevId = prevId;
	}

	public void setRows(List<Rows> rows) {
		this.rows = rows;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * A non-static inner class, so each instance belongs to an enclosing CommunityLeaderDetailBean
	 * and is created as outer.new Rows().
	 */
	public class Rows implements Serializable {
		private String base;
		private double baseSize;
		private double closePrice;
		private int contractType;
		/**
		 * Boxed Long, unlike the primitive numeric fields, so it stays null when never set, and
		 * unboxing that null into a long throws NullPointerException.
		 */
		private Long createTime;
		/**
		 * Kept as a separate string next to createTime; no code here converts one into the other.
		 */
		private String createdDate;
		private String direction;
		private long id;
		private int instrument;
		private String instrumentCode;
		private long leaderId;
		private int leverage;
		private double margin;
		private String marginType;
		private double openPrice;
		private long positionId;
		private int positionModel;
		/**
		 * Double fields such as profit and profitRate default to 0.0 when unset and carry binary
		 * floating-point rounding.
		 */
		private double profit;
		private double profitRate;
		private int status;
		private String symbol;
		/**
		 * The same nullable Long rule as createTime holds here.
		 */
		private Long updateTime;
		private String updatedDate;
		private long userId;

		public String getBase() {
			return base;
		}

		public double getBaseSize() {
			return baseSize;
		}

		public double getClosePrice() {
			return closePrice;
		}

		public int getContractType() {
			return contractType;
		}

		public Long getCreateTime() {
			return createTime;
		}

		public String getCreatedDate() {
			return createdDate;
		}

		public String getDirection() {
			return direction;
		}

		public long getId() {
			return id;
		}

		public int getInstrument() {
			return instrument;
		}

		public String getInstrumentCode() {
			return instrumentCode;
		}

		public long getLeaderId() {
			return leaderId;
		}

		public int getLeverage() {
			return leverage;
		}

		public double getMargin() {
			return margin;
		}

		public String getMarginType() {
			return marginType;
		}

		public double getOpenPrice() {
			return openPrice;
		}

		public long getPositionId() {
			return positionId;
		}

		public int getPositionModel() {
			return positionModel;
		}

		public double getProfit() {
			return profit;
		}

		public double getProfitRate() {
			return profitRate;
		}

		public int getStatus() {
			return status;
		}

		public String getSymbol() {
			return symbol;
		}

		public Long getUpdateTime() {
			return updateTime;
		}

		public String getUpdatedDate() {
			return updatedDate;
		}

		public long getUserId(){return userId;}

		public void setBase(String base) {
			this.base = base;
		}

		public void setBaseSize(double baseSize) {
			this.baseSize = baseSize;
		}

		public void setClosePrice(double closePrice) {
			this.closePrice = closePrice;
		}

		public void setContractType(int contractType) {
			this.contractType = contractType;
		}

		public void setCreateTime(Long createTime) {
			this.createTime = createTime;
		}

		public void setCreatedDate(String createdDate) {
			this.createdDate = createdDate;
		}

		public void setDirection(String direction) {
			this.direction = direction;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setInstrument(int instrument) {
			this.instrument = instrument;
		}

		public void setInstrumentCode(String instrumentCode) {
			this.instrumentCode = instrumentCode;
		}

		public void setLeaderId(long leaderId) {
			this.leaderId = leaderId;
		}

		public void setLeverage(int leverage) {
			this.leverage = leverage;
		}

		public void setMargin(double margin) {
			this.margin = margin;
		}

		public void setMarginType(String marginType) {
			this.marginType = marginType;
		}

		public void setOpenPrice(double openPrice) {
			this.openPrice = openPrice;
		}

		public void setPositionId(long positionId) {
			this.positionId = positionId;
		}

		public void setPositionModel(int positionModel) {
			this.positionModel = positionModel;
		}

		public void setProfit(double profit) {
			this.profit = profit;
		}

		public void setProfitRate(double profitRate) {
			this.profitRate = profitRate;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setSymbol(String symbol) {
			this.symbol = symbol;
		}

		public void setUpdateTime(Long updateTime) {
			this.updateTime = updateTime;
		}

		public void setUpdatedDate(String updatedDate) {
			this.updatedDate = updatedDate;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}
	}
}
