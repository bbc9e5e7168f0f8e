/*
 * Holds one option position or order record as plain fields and turns some of them into display
 * values. The Context-taking methods map the raw codes in side, direction and priceType to
 * localized string resources. getStateBg maps state to a drawable resource id, and getStateColor
 * maps it to a resolved color. The checks on side, direction and priceType ignore case, but the
 * two state checks match "TRANSACTED" exactly. getSymbol cuts the underlying's code out of
 * optionName. Instances are Serializable, so these fields form the serialized form.
 */
package io.lorravan.contract.common.bean.all;

import android.content.Context;

import io.lorravan.contract.common.R;
import io.lorravan.contract.util.LogUtil;

import java.io.Serializable;

public class OptionPositionBean implements Serializable {

    /**
     * 期权名称
     */
    private String optionName;
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 持仓id
     */
    private String positionId;

    private double fee;
    private double netProfit;
    /**
     * 多空
     */
    private String direction;
    private double avgPrice;
    /**
     * 市价
     */
    private double markPrice;
    private long createdTime;
    private double doneQuantity;
    private double estimatedPrice;
    private String priceType;
    private double quantity;
    private String side;
    private String state;
    private String stateDesc;
    /**
     * The three strike values are boxed Doubles, so their getters return null when unset, unlike
     * the primitive fields, which default to 0.
     */
    private Double strikeFee;
    private Double strikeQuantity;
    private Double strikePrice;
    /**
     * 等待平仓的数量
     */
    private double waitCloseQuantity;


    public double getAvgPrice() {
        return avgPrice;
    }

    /**
     * 动作描述
     */
    public String getBuyOrSell(Context context) {
        // Any side other than "BUY" in any case gets the sell label, null included; e.g. "buy"
        // gives the buy label and "sell" or null the sell label.
        String desc = "";
        if ("BUY".equalsIgnoreCase(side)) {
            desc = desc + context.getString(R.string.hyp_tiny_saas_spot_buy);
        } else {
            desc = desc + context.getString(R.string.hyp_tiny_saas_otc_bills_type_sell);
        }
        return desc;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getDirection() {
        return direction;
    }

    public double getDoneQuantity() {
        return doneQuantity;
    }

    public double getEstimatedPrice() {
        return estimatedPrice;
    }

    public double getFee() {
        return fee;
    }

    public String getLongOrShort(Context context) {
        // The raw direction is logged before mapping. Only "LONG" in any case gets the buy label;
        // every other value, null included, gets the sell label, so long and short reuse the buy
        // and sell strings.
        LogUtil.logDebug("dev:direction:" + direction);
        if ("LONG".equalsIgnoreCase(direction)) {
            return context.getString(R.string.hyp_tiny_saas_spot_buy);
        } else {
            return context.getString(R.string.hyp_tiny_saas_otc_bills_type_sell);
        }
    }

    public double getMarkPrice() {
        return markPrice;
    }

    public double getNetProfit() {
        return netProfit;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType(Context context) {
        String desc = "";
        // Builds "<price type>/<side>": priceType "market" with side "BUY" yields the market
        // label, a slash, then the buy label. Any priceType other than MARKET, null included, is
        // shown as limit, and any side other than BUY is shown as sell.
        if ("MARKET".equalsIgnoreCase(priceType)) {
            desc = desc + context.getString(R.string.hyp_tiny_saas_market_price);
        } else {
            desc = desc + context.getString(R.string.hyp_tiny_saas_option_order_limit);
        }
        if ("BUY".equalsIgnoreCase(side)) {
            desc = desc + "/" + context.getString(R.string.hyp_tiny_saas_spot_buy);
        } else {
            desc = desc + "/" + context.getString(R.string.hyp_tiny_saas_otc_bills_type_sell);
        }
        return desc;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPriceType() {
        return priceType;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getSide() {
        return side;
    }

    public String getState() {
        return state;
    }

    public int getStateBg() {
        int stateColor = R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3;
        // equals is case-sensitive here, so "transacted" falls through to the default background;
        // only the exact "TRANSACTED" switches it.
        if ("TRANSACTED".equals(state)) {
            stateColor = R.drawable.hyp_tiny_saas_bg_option_lever;
        }
        return stateColor;
    }

    public int getStateColor(Context context) {
        // Returns a resolved color value rather than a resource id, unlike getStateBg; the same
        // exact "TRANSACTED" match selects the theme color.
        int stateColor = context.getColor(R.color.hyp_tiny_saas_color_878999);
        if ("TRANSACTED".equals(state)) {
            stateColor = context.getColor(R.color.hyp_tiny_saas_main_theme);
        }
        return stateColor;
    }

    public String getStateDesc() {
        return stateDesc;
    }


    /**
     * The Context is not used; the result is the stored stateDesc, which may be null.
     */
    public String getStateStr(Context context) {
        return stateDesc;
    }

    public Double getStrikeFee() {
        return strikeFee;
    }

    public Double getStrikePrice() {
        return strikePrice;
    }

    public Double getStrikeQuantity() {
        return strikeQuantity;
    }

    /**
     * 获取标的 BTC
     */
    public String getSymbol() {
        // Takes the text before the first '-': "BTC-X" yields "BTC". optionName must be non-null
        // and contain '-', since indexOf returns -1 otherwise and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return optionName.substring(0, optionName.indexOf("-"));
    }

    public double getWaitCloseQuantity() {
        return waitCloseQuantity;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDoneQuantity(double doneQuantity) {
        this.doneQuantity = doneQuantity;
    }

    public void setEstimatedPrice(double estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setMarkPrice(double markPrice) {
        this.markPrice = markPrice;
    }

    public void setNetProfit(double netProfit) {
        this.netProfit = netProfit;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setStrikeFee(Double strikeFee) {
        this.strikeFee = strikeFee;
    }

    public void setStrikePrice(Double strikePrice) {
        this.strikePrice = strikePrice;
    }

    public void setStrikeQuantity(Double strikeQuantity) {
        this.strikeQuantity = strikeQuantity;
    }

    public void setWaitCloseQuantity(double waitCloseQuantity) {
        this.waitCloseQuantity = waitCloseQuantity;
    }

}
