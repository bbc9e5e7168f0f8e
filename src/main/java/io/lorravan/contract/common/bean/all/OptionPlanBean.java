/*
 * Carries one option order's figures and state as a Serializable bean and turns some of them into
 * display values through an Android Context. getOrderType joins a price-type string and a side
 * string taken from resources. The two getStateColor methods pick a color from state, and
 * getSymbol cuts the prefix off optionName.
 */
package io.lorravan.contract.common.bean.all;

import android.content.Context;

import io.lorravan.contract.common.R;

import java.io.Serializable;

public class OptionPlanBean implements Serializable {

    private String orderId;
    private String optionName;
    private double quantity;
    private double doneQuantity;
    private double waitCloseQuantity;
    private double avgPrice;
    private double fee;
    private String state;
    private String side;
    private String stateDesc;
    private double estimatedPrice;
    private long createdTime;
    private String priceType;
    private String positionId;

    public double getAvgPrice() {
        return avgPrice;
    }

    public long getCreatedTime() {
        return createdTime;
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

    public String getOptionName() {
        return optionName;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Matching ignores case, and any other value, null included, takes the other branch. For
     * example, priceType "market" with side "buy" gives the market-price string followed by the
     * buy string. A null priceType and side give the limit string followed by the sell string,
     * with no separator between them.
     */
    public String getOrderType(Context context) {
        String type;
        if ("MARKET".equalsIgnoreCase(priceType)) {
            type = context.getString(R.string.hyp_tiny_saas_market_price);
        } else {
            type = context.getString(R.string.hyp_tiny_saas_option_order_limit);
        }
        if ("BUY".equalsIgnoreCase(side)) {
            type = type + context.getString(R.string.hyp_tiny_saas_spot_buy);
        } else {
            type = type + context.getString(R.string.hyp_tiny_saas_otc_bills_type_sell);
        }
        return type;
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

    /**
     * Only an exact, case-sensitive "TRANSACTED" state gets the rise color; every other state,
     * including null, keeps the hyp_tiny_saas_color_878999 default. Context.getColor returns the
     * resolved color int, not the resource id.
     */
    public int getStateColor(Context context) {
        int color = context.getColor(R.color.hyp_tiny_saas_color_878999);
        if ("TRANSACTED".equals(state)) {
            color = context.getColor(R.color.hyp_tiny_saas_rise);
        }
        return color;
    }

    /**
     * Same rule as getStateColor, but the default is hyp_tiny_saas_daynightFF111111.
     */
    public int getStateColor1(Context context) {
        int color = context.getColor(R.color.hyp_tiny_saas_daynightFF111111);
        if ("TRANSACTED".equals(state)) {
            color = context.getColor(R.color.hyp_tiny_saas_rise);
        }
        return color;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    /**
     * Ignores context and returns stateDesc unchanged, which may be null.
     */
    public String getStateStr(Context context) {
        return stateDesc;
    }

    /**
     * Returns the text before the first hyphen, so "BTC-20000-C" gives "BTC". With no hyphen,
     * indexOf returns -1 and substring throws StringIndexOutOfBoundsException; a null name throws
     * NullPointerException.
     */
    public String getSymbol() {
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

    public void setDoneQuantity(double doneQuantity) {
        this.doneQuantity = doneQuantity;
    }

    public void setEstimatedPrice(double estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public void setFee(double fee) {
        this.fee = fee;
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

    public void setWaitCloseQuantity(double waitCloseQuantity) {
        this.waitCloseQuantity = waitCloseQuantity;
    }
}
