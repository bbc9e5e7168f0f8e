/*
 * Checks that OptionManager's ticker feed delivers a price equal to the StandInServer's coin
 * state. setUp drops any ethusdt subscription and closes the manager before starting a server,
 * because the manager lives for the whole process. The test registers a listener, subscribes and
 * polls a queue while idling the main looper. The listener keeps only responses whose channel
 * names ethusdt, so other tickers are ignored.
 */
package io.lorravan.contract.standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.lorravan.contract.common.bean.socket.market.SingleTickerResponse;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.server.StandInServer;
import kotlin.Unit;

/** OptionManager's ticker feed, on the socket host of the app's server setting, served by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarketFeedTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // the manager is one per process: start from a socket and a subscription of this test's own
        OptionManager.INSTANCE.unsubscribeTicker("ethusdt");
        OptionManager.INSTANCE.close();
        server = new StandInServer(LocalTls.httpsServer());
        server.stepMillis = 60_000;
        server.start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        OptionManager.INSTANCE.unsubscribeTicker("ethusdt");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void subscribedContractTickerCarriesTheMarketPrice() throws Exception {
        // A blocking queue hands responses from whatever thread runs the listener to the test's
        // poll.
        BlockingQueue<SingleTickerResponse> delivered = new LinkedBlockingQueue<>();
        OptionManager.INSTANCE.subscribePermanentTicker(r -> {
            if (r.getChannel() != null && r.getChannel().contains("ethusdt")) delivered.add(r);
            // The listener is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        OptionManager.INSTANCE.subscribeTicker("ethusdt");

        SingleTickerResponse response = null;
        // Up to 200 polls of 50 ms each, about 10 s; if nothing arrives, response stays null and
        // the asserts below fail.
        for (int i = 0; i < 200 && response == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            response = delivered.poll(50, TimeUnit.MILLISECONDS);
        }
        double price = server.state.coin("eth").price;
        assertEquals(price, response.getTick().getClose(), 0);
        // The manager's own record of the ticker must hold the same close price as the delivered
        // response.
        assertEquals(price, OptionManager.INSTANCE.getTicker("ethusdt").getClose(), 0);
    }
}
