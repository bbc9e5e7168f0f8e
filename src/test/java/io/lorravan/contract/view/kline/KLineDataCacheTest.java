/*
 * Checks KLineDataCache, which is fetched by price type with one shared instance per type, so
 * state outlives a single call. Candles are stored by series key, and append adds only to a key
 * that was already put. Since instances are shared, the test clears the cache it filled at the
 * end.
 */
package io.lorravan.contract.view.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.KLineDataCache;

/** The in-memory candle cache the k-line pages keep per price type and period. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KLineDataCacheTest {

    /**
     * Only the date is set, since the cache checks below look only at series sizes and presence.
     */
    private static KLineItem candle(long date) {
        KLineItem item = new KLineItem();
        item.setDate(date);
        return item;
    }

    @Test
    public void candlesAreKeptPerPriceTypeAndPeriodAndOnlyACachedSeriesGrows() {
        KLineDataCache newest = KLineDataCache.getInstance(KLineDataCache.NEWEST_TYPE);
        // The alias type resolves to the very same instance as the newest-price type.
        assertSame(newest, KLineDataCache.getInstance(KLineDataCache.NEWEST_TYPE_ALIAS));
        KLineDataCache mark = KLineDataCache.getInstance(KLineDataCache.MARKPRICE_TYPE);
        assertNotSame(newest, mark);

        ArrayList<KLineItem> series = new ArrayList<>();
        series.add(candle(60_000));
        newest.put("btc1min", series);
        // The key already holds a series, so the new candle is added to it, making two.
        newest.append("btc1min", candle(120_000));
        // The mark-price cache has no series under this key, so this append creates nothing, as
        // the null below shows.
        mark.append("btc1min", candle(120_000));

        assertEquals(2, newest.get("btc1min").size());
        assertNull(mark.get("btc1min"));
        // Each period is its own key, so a 5-minute lookup does not see the 1-minute series.
        assertNull(newest.get("btc5min"));

        // Clearing empties the shared newest-price instance, so later users of it start without
        // this series.
        newest.clear();
        assertNull(newest.get("btc1min"));
    }
}
