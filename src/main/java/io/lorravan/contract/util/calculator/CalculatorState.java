/*
 * Holds the inputs and outputs shared by a calculator: prices, quantities, margins, direction,
 * leverage, and the computed target price, profit and percentage. It extends java.util.Observable,
 * and most setters call setChanged then notifyObservers, so each input change makes observers such
 * as AbstractCalculator re-run isValid and report through onCalculating. setOrderCount,
 * setPercentage and setOpenMargin only store their value and notify no one. Observers are notified
 * synchronously on the calling thread, including when a calculator's compute writes its results.
 */
package io.lorravan.contract.util.calculator;

import java.util.Observable;

public class CalculatorState extends Observable {
    /**
     * Every single-position calculator's isValid requires this above zero.
     */
    private double entryPrice;
    private int quantity;

    private int orderCount;//下单次数
    private double mainPrice;//主仓位成本价
    private double hedgePrice;
    private int mainQuantity;//主仓位数量
    private int hedgeQuantity;//对冲仓位数量
    private String symbol;
    private double availableMargin;//可用保证金
    private double openMargin;

    /**
     * Input to OpenMarginCalculator, output of ClosePriceCalculator.
     */
    private double marketPrice;
    /**
     * Input to ClosePriceCalculator, output of OpenMarginCalculator.
     */
    private double profit;
    /**
     * Decimal text already multiplied by 100, set without notifying.
     */
    private String percentage;


    /**
     * 1 picks one side; the calculators turn any other value into sign -1.
     */
    private int direction = 1;
    /**
     * Passed to PositionCalculator.calculateOpenMargin by each margin-based calculator.
     */
    private int leverage = 5;

    /**
     * Text so it can hold "--" for matched hedge quantities; otherwise a double joined with an
     * empty string.
     */
    private String targetPrice;


    public void setMainPrice(double mainPrice) {
        this.mainPrice = mainPrice;
        setChanged();
        notifyObservers();
    }

    public void setHedgePrice(double hedgePrice) {
        this.hedgePrice = hedgePrice;
        setChanged();
        notifyObservers();
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
        setChanged();
        notifyObservers();
    }

    public void setHedgeQuantity(int hedgeQuantity) {
        this.hedgeQuantity = hedgeQuantity;
        setChanged();
        notifyObservers();
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        setChanged();
        notifyObservers();
    }

    public double getAvailableMargin() {
        return availableMargin;
    }

    public double getProfit() {
        return profit;
    }

    public String getPercentage() {
        return percentage;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public int getDirection() {
        return direction;
    }

    public String getTargetPrice() {
        return targetPrice;
    }

    public int getLeverage() {
        return leverage;
    }

    public int getMainQuantity() {
        return mainQuantity;
    }

    public double getOpenMargin() {
        return openMargin;
    }

    public double getEntryPrice() {

        return entryPrice;
    }

    public double getMainPrice() {
        return mainPrice;
    }

    public double getHedgePrice() {
        return hedgePrice;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getHedgeQuantity() {
        return hedgeQuantity;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setAvailableMargin(double availableMargin) {
        this.availableMargin = availableMargin;
        setChanged();
        notifyObservers();
    }

    public void setProfit(double profit) {
        this.profit = profit;
        setChanged();
        notifyObservers();
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
        setChanged();
        notifyObservers();
    }

    public void setDirection(int direction) {
        this.direction = direction;
        setChanged();
        notifyObservers();
    }

    public void setTargetPrice(String targetPrice) {
        this.targetPrice = targetPrice;
        setChanged();
        notifyObservers();
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
        setChanged();
        notifyObservers();
    }

    public void setMainQuantity(int mainQuantity) {
        this.mainQuantity = mainQuantity;
        setChanged();
        notifyObservers();
    }

    /**
     * OpenMarginCalculator stores the margin here and reads it back in the same compute call.
     */
    public void setOpenMargin(double openMargin) {
        this.openMargin = openMargin;
    }

    public void setEntryPrice(double entryPrice) {
        this.entryPrice = entryPrice;
        setChanged();
        notifyObservers();
    }
}
