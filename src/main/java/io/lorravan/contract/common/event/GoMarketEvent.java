package io.lorravan.contract.common.event;

/**
 * Switches the main screen to the market tab; marketType tells its pages which list to show
 * (the collect lists read 0 as spot and 1 as contract).
 */
public class GoMarketEvent {
    private final int marketType;

    public GoMarketEvent(int marketType) {
        this.marketType = marketType;
    }

    public int getMarketType() {
        return marketType;
    }
}
