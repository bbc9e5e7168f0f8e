/*
 * Holds the fields of one position close event and converts them into a SecondPostionBean through
 * toSecondPostion. Prices and quantity are primitive doubles here, and the conversion turns them
 * into the strings that SecondPostionBean stores.
 */
package io.lorravan.contract.common.bean.all;

import io.lorravan.contract.common.utlis.NumberUtils;

public class SocketPostionCloseBean {

    private double closePrice;
    private String direction;
    private String instrument;
    private String liquidateBy;
    private double netProfit;
    private String openId;
    private double openPrice;
    private double quantity;

    public double getClosePrice() {
        return closePrice;
    }

    public String getDirection() {
        return direction;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getLiquidateBy() {
        return liquidateBy;
    }

    public double getNetProfit() {
        return netProfit;
    }

    public String getOpenId() {
        return openId;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setLiquidateBy(String liquidateBy) {
        this.liquidateBy = liquidateBy;
    }

    public void setNetProfit(double netProfit) {
        this.netProfit = netProfit;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * Copies the prices through NumberUtils.toPlainDecimalString and appends "usdt" to the
     * instrument for the symbol, so "btc" gives "btcusdt"; direction and net profit are copied as
     * they are. liquidateBy and openId are not carried over, and base stays null, so getQuote on
     * the result throws until setBase is called.
     */
    public SecondPostionBean toSecondPostion() {
        SecondPostionBean postionBean = new SecondPostionBean();
        postionBean.setOpenPrice(NumberUtils.toPlainDecimalString(openPrice));
        postionBean.setClosePrice(NumberUtils.toPlainDecimalString(closePrice));
        postionBean.setDirection(direction);
        postionBean.setSymbol(instrument + "usdt");
        // Plain concatenation uses Double.toString, so 1.5 gives "1.5" but 0.0001 gives "1.0E-4",
        // unlike the prices above.
        postionBean.setTotalAmount(quantity + "");
        postionBean.setNetProfit(netProfit);
        return postionBean;
    }
}
