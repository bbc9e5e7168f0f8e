/*
 * Holds one position record, mostly as strings, and derives a few values in its getters.
 * getCloseDate falls back to the open time plus period, getFee parses fee through NumberUtils, and
 * getQuote strips the base from the symbol. Instances are Serializable. They are also built by
 * SocketPostionCloseBean.toSecondPostion, which sets only prices, direction, symbol, amount and
 * net profit.
 */
package io.lorravan.contract.common.bean.all;

import android.text.TextUtils;

import io.lorravan.contract.common.utlis.NumberUtils;

import java.io.Serializable;

public class SecondPostionBean implements Serializable{

    private String closePrice;
    private String direction;
    private String base;
    private String fee;
    private double netProfit;
    private String openPrice;
    private String positionId;
    private String profitRate;
    private String symbol;
    private String totalAmount;
    private String closeDate;
    private String openDate;
    private String status;
    private String realizedProfit;
    /**
     * getCloseDate converts this to milliseconds by multiplying by 1000 in int arithmetic, which
     * overflows once period exceeds 2147483.
     */
    private int period;//（s）

    public String getBase() {
        return base;
    }

    public long getCloseDate() {
        // With no closeDate, the close time is openDate plus period: openDate "5000" and period 60
        // give 5000 + 60 * 1000 = 65000.
        if(TextUtils.isEmpty(closeDate)){
            return NumberUtils.toLong(openDate)+period*1000;
        }
        return NumberUtils.toLong(closeDate);
    }

    public String getClosePrice() {
        return closePrice;
    }

    public String getDirection() {
        return direction;
    }

    public double getFee() {
        // The string fee is parsed on every call, and 0d is passed as the default for NumberUtils
        // to return.
        return NumberUtils.toDoubleOrDefault(fee,0d);
    }

    public double getNetProfit() {
        return netProfit;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public int getPeriod() {
        return period;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getProfitRate() {
        return profitRate;
    }

    public String getQuote(){
        // Lower-cases symbol and removes every occurrence of the lower-cased base: symbol
        // "BTCUSDT" with base "btc" gives "usdt". Both must be non-null, and lower-casing uses the
        // default locale.
        return symbol.toLowerCase().replace(base.toLowerCase(),"");
    }

    public String getRealizedProfit() {
        return realizedProfit;
    }

    public String getStatus() {
        return status;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setNetProfit(double netProfit) {
        this.netProfit = netProfit;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    public void setRealizedProfit(String realizedProfit) {
        this.realizedProfit = realizedProfit;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
