/*
 * Holds one trading instrument's configuration: identifiers, prices, spreads, leverage options,
 * fees, precision, position limits and a ConfigBoBean with two Integer-keyed maps. Almost every
 * method returns or stores a field unchanged. getTakerFee substitutes 0.0004 when the stored fee
 * is zero. ConfigBoBean returns the keys of its maps as new ascending lists. makerFee, takerFee,
 * iconType and sectors have getters but no setters, so code outside this class can only read them.
 */
package io.lorravan.contract.common.bean.all;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class LorravanCoinsConfig {

    private int id;
    private String name;
    private long settledAt;
    private double settlementRate;
    private double lastPrice;
    private long createdDate;
    private long updatedDate;

    private double openSpread;
    private double closeSpread;
    private int defaultLeverage;
    private int defaultLevelIndex;
    private double defaultStopProfitRate;
    private double defaultStopLossRate;
    private long fundingIntervalHours;
    /**
     * getOrderBookLevel and getLeverage return these list references directly, so a caller that
     * changes the returned list changes this config.
     */
    private List<Double> orderBookLevel;
    private List<Integer> leverage;
    private String gridStatus;
    private int minSize;
    /**
     * makerFee is returned as stored, with no default, unlike takerFee.
     */
    private double makerFee;
    private double takerFee;
    private int pricePrecision;
    private int sort;
    private String status;
    private int selected;
    private int iconType;
    private String quote;
    private String fullName;
    private int maxLeverage;
    private int minLeverage;
    private double commissionRate;
    private double oneLotSize;
    private double oneLotMargin;
    private double maxPosition;
    private String base;
    private int indexId;
    private double stopSurplusRate;
    private ConfigBoBean configBo;
    private long oneMaxPosition;
    private List<String> sectors;

    public String getBase() {
        return base;
    }

    public double getCloseSpread() {
        return closeSpread;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public ConfigBoBean getConfigBo() {
        return configBo;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public int getDefaultLevelIndex() {
        return defaultLevelIndex;
    }

    public int getDefaultLeverage() {
        return defaultLeverage;
    }

    public double getDefaultStopLossRate() {
        return defaultStopLossRate;
    }

    public double getDefaultStopProfitRate() {
        return defaultStopProfitRate;
    }

    public String getFullName() {
        return fullName;
    }

    public long getFundingIntervalHours() {
        return fundingIntervalHours;
    }

    public String getGridStatus() {
        return gridStatus;
    }

    public int getIconType() {
        return iconType;
    }

    public int getId() {
        return id;
    }

    public int getIndexId() {
        return indexId;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public List<Integer> getLeverage() {
        return leverage;
    }

    public double getMakerFee() {
        return makerFee;
    }

    public int getMaxLeverage() {
        return maxLeverage;
    }

    public double getMaxPosition() {
        return maxPosition;
    }

    public int getMinLeverage() {
        return minLeverage;
    }

    public int getMinSize() {
        return minSize;
    }

    public String getName() {
        return name;
    }

    public double getOneLotMargin() {
        return oneLotMargin;
    }

    public double getOneLotSize() {
        return oneLotSize;
    }

    public long getOneMaxPosition() {
        return oneMaxPosition;
    }

    public double getOpenSpread() {
        return openSpread;
    }

    public List<Double> getOrderBookLevel() {
        return orderBookLevel;
    }

    public int getPricePrecision() {
        return pricePrecision;
    }

    public String getQuote() {
        return quote;
    }

    public List<String> getSectors() {
        return sectors;
    }

    public int getSelected() {
        return selected;
    }

    public long getSettledAt() {
        return settledAt;
    }

    public double getSettlementRate() {
        return settlementRate;
    }

    public int getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public double getStopSurplusRate() {
        return stopSurplusRate;
    }

    public double getTakerFee() {
        // A stored fee of exactly 0, including the unset default, is replaced by 0.0004, so this
        // method never returns 0; a stored 0.0005 is returned unchanged.
        if (takerFee == 0d) {
            return 0.0004d;
        }
        return takerFee;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setCloseSpread(double closeSpread) {
        this.closeSpread = closeSpread;
    }

    public void setCommissionRate(double commissionRate) {
        this.commissionRate = commissionRate;
    }

    public void setConfigBo(ConfigBoBean configBo) {
        this.configBo = configBo;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDefaultLevelIndex(int defaultLevelIndex) {
        this.defaultLevelIndex = defaultLevelIndex;
    }

    public void setDefaultLeverage(int defaultLeverage) {
        this.defaultLeverage = defaultLeverage;
    }

    public void setDefaultStopLossRate(double defaultStopLossRate) {
        this.defaultStopLossRate = defaultStopLossRate;
    }

    public void setDefaultStopProfitRate(double defaultStopProfitRate) {
        this.defaultStopProfitRate = defaultStopProfitRate;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setFundingIntervalHours(long fundingIntervalHours) {
        this.fundingIntervalHours = fundingIntervalHours;
    }

    public void setGridStatus(String gridStatus) {
        this.gridStatus = gridStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLeverage(List<Integer> leverage) {
        this.leverage = leverage;
    }

    public void setMaxLeverage(int maxLeverage) {
        this.maxLeverage = maxLeverage;
    }

    public void setMaxPosition(double maxPosition) {
        this.maxPosition = maxPosition;
    }

    public void setMinLeverage(int minLeverage) {
        this.minLeverage = minLeverage;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneLotMargin(double oneLotMargin) {
        this.oneLotMargin = oneLotMargin;
    }

    public void setOneLotSize(double oneLotSize) {
        this.oneLotSize = oneLotSize;
    }

    public void setOneMaxPosition(long oneMaxPosition) {
        this.oneMaxPosition = oneMaxPosition;
    }

    public void setOpenSpread(double openSpread) {
        this.openSpread = openSpread;
    }

    public void setOrderBookLevel(List<Double> orderBookLevel) {
        this.orderBookLevel = orderBookLevel;
    }

    public void setPricePrecision(int pricePrecision) {
        this.pricePrecision = pricePrecision;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSettledAt(long settledAt) {
        this.settledAt = settledAt;
    }

    public void setSettlementRate(double settlementRate) {
        this.settlementRate = settlementRate;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStopSurplusRate(double stopSurplusRate) {
        this.stopSurplusRate = stopSurplusRate;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public static class ConfigBoBean {

        /**
         * TreeMap keeps keys in ascending integer order, so iteration over keySet is already
         * sorted.
         */
        public TreeMap<Integer, String> margins ;

        public TreeMap<Integer, String> simulatedMargins ;

        /**
         * Copies the keys into a new list, so changing the result does not change margins; for
         * keys {100, 5, 20} the result is [5, 20, 100]. A null margins map throws
         * NullPointerException at keySet.
         */
        public List<Integer> marginsKeys() {
            List<Integer> keys = new ArrayList<>();
            keys.addAll(margins.keySet());

            Collections.sort(keys);
            for (Integer key:keys) {
                String tmp = key +"";
            }
            return keys;
        }

        /**
         * Works the same way as marginsKeys but on simulatedMargins; a null simulatedMargins map
         * throws NullPointerException.
         */
        public List<Integer> simulatedMarginsKeys() {
            List<Integer> keys = new ArrayList<>();
            keys.addAll(simulatedMargins.keySet());
            Collections.sort(keys);
            for (Integer key:keys) {
                String tmp = key +"";
            }
            return keys;
        }
    }
}
