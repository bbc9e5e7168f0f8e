package io.lorravan.contract.common.bean.all;

import io.lorravan.contract.common.utlis.NumberUtils;

public class InstrumentsBean {
    private int pricePrecision;
    private String name;
    private int sort;
    private int id;
    private String base;
    private String status;
    private String last;
    private String changeRate;

    /**
     * Only pricePrecision, name, base and id come from the arguments; sort, status, last,
     * changeRate and usd_cny keep the values they hold at construction, so they are filled in
     * through their setters.
     */
    public InstrumentsBean(int pricePrecision, String name, String base, int id) {
        this.pricePrecision = pricePrecision;
        this.name = name;
        this.sort = sort;
        this.id = id;
        this.base = base;
        this.status = status;
        this.last = last;
        this.changeRate = changeRate;
        this.usd_cny = usd_cny;
    }

    private double usd_cny;

    public String getBase() {
        return base;
    }

    public String getChangeRate() {
        // The value is scaled by 100 before formatting, so a changeRate of "0.0123" reaches
        // formatNumber as 1.23, with 0.01f as its second argument.
        return NumberUtils.formatNumber(NumberUtils.toDouble(changeRate) * 100, 0.01f);
    }

    public int getId() {
        return id;
    }

    public String getLast() {
        return last;
    }

    public String getName() {
        return name;
    }

    public int getPricePrecision() {
        return pricePrecision;
    }

    public String getRMBPrice() {
        // Until setUsd_cny is called, usd_cny is 0.0 and the product is 0. With last "2.5" and
        // usd_cny 7.0, the value formatted is 17.5.
        return NumberUtils.formatNumber(NumberUtils.toDouble(last) * usd_cny, 0.01f);
    }

    public int getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public double getUsd_cny() {
        return usd_cny;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPricePrecision(int pricePrecision) {
        this.pricePrecision = pricePrecision;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsd_cny(double usd_cny) {
        this.usd_cny = usd_cny;
    }
}
