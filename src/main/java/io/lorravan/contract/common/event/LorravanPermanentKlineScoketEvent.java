package io.lorravan.contract.common.event;

import java.util.List;

import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum;

/**
 * New k-line bars of a perpetual coin (base, e.g. "btc") from the feed, of the latest price or
 * the mark price (priceType); each row is date, open, high, low, close, vol, rose as text.
 * Pages may rewrite a row's fields (a close price cut to the coin's precision) before drawing it.
 */
public class LorravanPermanentKlineScoketEvent {
    private final PermanentKlinePriceEnum priceType;
    private String base;
    private List<List<String>> data;

    public LorravanPermanentKlineScoketEvent(PermanentKlinePriceEnum priceType) {
        this.priceType = priceType;
    }

    public PermanentKlinePriceEnum getPriceType() {
        return priceType;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public List<List<String>> getData() {
        return data;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }
}
