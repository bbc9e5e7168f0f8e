package io.lorravan.contract.common.bean;

/**
 * One pending order of a grid: its price, its number of lots and its distance from the last
 * price as text (e.g. "+1.20%").
 */
public class GridDetailsOrder {

    private double price;
    private int number;
    private String change;

    public double getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public String getChange() {
        return change;
    }
}
