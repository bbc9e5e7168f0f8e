/*
 * Groups three payloads: a RatesBean of USD-based rates, a list of QuotesBean entries and a list
 * of InstrumentsBean entries, each an independent bean filled by its setters. Only InstrumentsBean
 * computes values, scaling changeRate by 100 and multiplying last by its own usd_cny field before
 * both pass through NumberUtils.formatNumber with a 0.01f step. Nothing here copies a rate from
 * RatesBean into an instrument, so each instrument's usd_cny has to be set on it separately.
 */
package io.lorravan.contract.common.bean.all;

import io.lorravan.contract.common.utlis.NumberUtils;

import java.util.List;

public class LorravanHomeListBnean {


    private RatesBean rates;
    private List<InstrumentsBean> instruments;
    private List<QuotesBean> quotes;

    public List<InstrumentsBean> getInstruments() {
        return instruments;
    }

    public List<QuotesBean> getQuotes() {
        return quotes;
    }

    public RatesBean getRates() {
        return rates;
    }

    public void setInstruments(List<InstrumentsBean> instruments) {
        this.instruments = instruments;
    }

    public void setQuotes(List<QuotesBean> quotes) {
        this.quotes = quotes;
    }

    public void setRates(RatesBean rates) {
        this.rates = rates;
    }

    /**
     * Each field is one USD-based rate stored as a double; an unset rate reads 0.0.
     */
    public static class RatesBean {

        private double usd_cny;
        private double usd_rub;
        private double usd_eur;
        private double usd_jpy;
        private double usd_krw;
        private double usd_usd;

        public double getUsd_cny() {
            return usd_cny;
        }

        public double getUsd_eur() {
            return usd_eur;
        }

        public double getUsd_jpy() {
            return usd_jpy;
        }

        public double getUsd_krw() {
            return usd_krw;
        }

        public double getUsd_rub() {
            return usd_rub;
        }

        public double getUsd_usd() {
            return usd_usd;
        }

        public void setUsd_cny(double usd_cny) {
            this.usd_cny = usd_cny;
        }

        public void setUsd_eur(double usd_eur) {
            this.usd_eur = usd_eur;
        }

        public void setUsd_jpy(double usd_jpy) {
            this.usd_jpy = usd_jpy;
        }

        public void setUsd_krw(double usd_krw) {
            this.usd_krw = usd_krw;
        }

        public void setUsd_rub(double usd_rub) {
            this.usd_rub = usd_rub;
        }

        public void setUsd_usd(double usd_usd) {
            this.usd_usd = usd_usd;
        }

        /**
         * The string lists five of the six rates; usd_usd does not appear in it.
         */
        @Override
        public String toString() {
            return "RatesBean{" +
                    "usd_cny=" + usd_cny +
                    ", usd_rub=" + usd_rub +
                    ", usd_eur=" + usd_eur +
                    ", usd_jpy=" + usd_jpy +
                    ", usd_krw=" + usd_krw +
                    '}';
        }
    }

    /**
     * Every price field is a String, so this class does no parsing or formatting; values come back
     * exactly as set, or null if never set.
     */
    public static class QuotesBean {

        private String currencyCode;
        private String type;
        private String open;
        private String high;
        private String low;
        private String last;
        private String changeRate;

        public String getChangeRate() {
            return changeRate;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getHigh() {
            return high;
        }

        public String getLast() {
            return last;
        }

        public String getLow() {
            return low;
        }

        public String getOpen() {
            return open;
        }

        public String getType() {
            return type;
        }

        public void setChangeRate(String changeRate) {
            this.changeRate = changeRate;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public void setLast(String last) {
            this.last = last;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class InstrumentsBean {

        private int pricePrecision;
        private String name;
        private int sort;
        private int id;
        private String base;
        private String status;
        private String last;
        private String changeRate;
        private double usd_cny;


        /**
         * Only pricePrecision, name, base and id are taken from the arguments. The other
         * assignments copy each field onto itself, so sort stays 0, status, last and changeRate
         * stay null and usd_cny stays 0.0 until their setters are called. No other constructor is
         * declared, so every instance is built through this one.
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

        public String getBase() {
            return base;
        }

        /**
         * Scales the stored fraction to a percentage before formatting: a changeRate of "0.0125"
         * becomes 1.25, which NumberUtils.formatNumber then formats with the 0.01f step. The
         * getter returns this scaled, formatted value rather than the string passed to
         * setChangeRate.
         */
        public String getChangeRate() {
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

        /**
         * Converts the last price with this instrument's own usd_cny: last "2.5" with usd_cny 7.0
         * gives 17.5 before formatting with the 0.01f step. Because the constructor leaves usd_cny
         * at 0.0, the multiplier is 0.0 until setUsd_cny supplies a rate.
         */
        public String getRMBPrice() {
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
}
