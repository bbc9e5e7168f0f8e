/*
 * Checks MarketSocketManager's widget subscription against a StandInServer: the widget coin stored
 * in the "config" preferences decides which tickers arrive. The test registers itself on the
 * default EventBus to count CoinListSwapEvents, subscribes, then polls until an eth ticker and at
 * least one swap event have arrived. setUp and tearDown pair the server, the base-url property and
 * the EventBus registration, and tearDown also disconnects the manager's feed.
 */
package io.lorravan.contract.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.lorravan.contract.appwidget.MarketSocketManager;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.CoinListSwapEvent;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.server.StandInServer;

/** The widgets' market feed carries the tickers of the coins the widget pickers stored. */
@RunWith(RobolectricTestRunner.class)
public class WidgetFeedTest {
    private StandInServer server;
    /**
     * Counted by onSwap, which EventBus calls only while this test object is registered.
     */
    private int swaps;

    @Subscribe
    public void onSwap(CoinListSwapEvent event) {
        swaps++;
    }

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer());
        server.stepMillis = 60_000;
        server.start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // The @Subscribe method is what makes this object acceptable to register.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        MarketSocketManager.INSTANCE.disconnect();
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void subscribeFeedsTheStoredWidgetCoinsByCoin() throws Exception {
        // The coin is stored upper-case as ETH while tickers are looked up by lower-case "eth", so
        // the lookup below crosses that case difference.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("app_widget_coin", "ETH").putString("app_widget_coin_list", "").commit();

        MarketSocketManager.INSTANCE.subscribe();

        SocketTickerBean eth = null;
        // Up to 200 rounds of 50 ms, about 10 s, stopping once eth has a ticker and a swap event
        // has been counted.
        for (int i = 0; i < 200 && (eth == null || swaps == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            eth = MarketSocketManager.INSTANCE.getTicker("eth");
        }
        // The delta of 0 demands the ticker's close equal the server's eth price exactly.
        assertEquals(server.state.coin("eth").price, eth.getClose(), 0);
        // btc was never stored as a widget coin, so no btc ticker may be kept.
        assertNull(MarketSocketManager.INSTANCE.getTicker("btc"));
        // One more idle delivers any swap event still queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swaps > 0);
    }
}
