package io.lorravan.contract.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid's pending orders: buy orders below and sell orders above the last price.
 */
public class GridDetailsPendingBean {

    private String contractSymbol;
    private int gridStatus;
    private Double quantityPer;
    private List<GridDetailsOrder> buyOrders;
    private List<GridDetailsOrder> sellOrders;

    /** The coin of the contract, e.g. "btc" for "btcusdt". */
    public String coinName() {
        return contractSymbol == null ? null : contractSymbol.toLowerCase().replace("usdt", "");
    }

    public boolean isRunning() {
        return gridStatus >= 0;
    }

    public String getContractSymbol() {
        return contractSymbol;
    }

    public Double getQuantityPer() {
        return quantityPer;
    }

    public List<GridDetailsOrder> getBuyOrders() {
        return buyOrders;
    }

    public List<GridDetailsOrder> getSellOrders() {
        return sellOrders;
    }

    /** Pairs the i-th buy order with the i-th sell order, as many rows as the longer side. */
    public List<GridPendingPair> toGridPendingPair() {
        int buys = buyOrders == null ? 0 : buyOrders.size();
        int sells = sellOrders == null ? 0 : sellOrders.size();
        List<GridPendingPair> pairs = new ArrayList<>();
        for (int i = 0; i < Math.max(buys, sells); i++) {
            pairs.add(new GridPendingPair(i < buys ? buyOrders.get(i) : null, i < sells ? sellOrders.get(i) : null));
        }
        return pairs;
    }
}
