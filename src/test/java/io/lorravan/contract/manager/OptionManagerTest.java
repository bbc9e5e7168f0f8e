/*
 * Runs OptionManager's WebSocket market feed against a MockWebServer over local TLS, where each
 * enqueued upgrade response accepts one connection. The server-side listener stores the socket in
 * serverSide, so the test can push frames. It also queues every frame the client sends in
 * received, which awaitMessage scans for an expected frame. setUp closes the manager's socket and
 * drops its btcusdt subscription before pointing lorravan.baseUrl at this server. tearDown drops
 * the subscription again and shuts the server down.
 */
package io.lorravan.contract.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.lorravan.contract.common.bean.socket.market.SingleTickerResponse;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.livedata.PermanentTradeTickerLiveData;
import kotlin.Unit;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The market feed of OptionManager against a local wss server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptionManagerTest {
    private MockWebServer server;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * volatile because onOpen runs on OkHttp's WebSocket thread while the test thread reads the
     * field.
     */
    private volatile WebSocket serverSide;

    @Before
    public void setUp() throws Exception {
        // the manager is one per process: start from a socket and a subscription of this test's own
        OptionManager.INSTANCE.unsubscribeTicker("btcusdt");
        OptionManager.INSTANCE.close();
        server = LocalTls.httpsServer();
        // Each connection uses one upgrade response, so a reconnect needs another one enqueued, as
        // the reconnect test does.
        server.enqueue(upgrade());
        server.start();
        System.setProperty("lorravan.baseUrl", server.url("/").toString());
    }

    /**
     * Accepts one WebSocket connection; onClosing answers the client's close with the same code,
     * completing the close handshake.
     */
    private MockResponse upgrade() {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                serverSide = webSocket;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        OptionManager.INSTANCE.unsubscribeTicker("btcusdt");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void subscribedTickerIsDeliveredAndKept() throws Exception {
        BlockingQueue<SingleTickerResponse> delivered = new LinkedBlockingQueue<>();
        OptionManager.INSTANCE.subscribePermanentTicker(r -> {
            delivered.add(r);
            return Unit.INSTANCE;
        });

        // Subscribing the ticker makes the manager connect and send the sub frame matched below.
        OptionManager.INSTANCE.subscribeTicker("btcusdt");

        assertEquals("{\"event\":\"sub\",\"channel\":\"swap_market.btcusdt.ticker\"}",
                awaitMessage("{\"event\":\"sub\",\"channel\":\"swap_market.btcusdt.ticker\"}"));
        // The first request the server took is the upgrade to /v1/pusher/ws.
        assertEquals("/v1/pusher/ws", server.takeRequest().getPath());
        serverSide.send("{\"channel\":\"swap_market.btcusdt.ticker\",\"ts\":1,"
                + "\"tick\":{\"open\":100,\"close\":110,\"high\":120,\"low\":90,\"amount\":5,\"rose\":0.1}}");
        // awaitOnMain idles the main looper between polls, so callbacks posted to it can reach the
        // delivered queue.
        SingleTickerResponse response = awaitOnMain(delivered);

        assertNotNull(response);
        assertEquals("swap_market.btcusdt.ticker", response.getChannel());
        assertEquals(110.0, response.getTick().getClose(), 0);
        // The ticker is kept after delivery: getTicker returns the last tick's rose of 0.1.
        assertEquals(0.1, OptionManager.INSTANCE.getTicker("btcusdt").getRose(), 0);
    }

    @Test
    public void pingIsAnsweredWithPong() throws Exception {
        OptionManager.INSTANCE.subscribeTicker("btcusdt");
        awaitMessage("{\"event\":\"sub\",\"channel\":\"swap_market.btcusdt.ticker\"}");

        serverSide.send("{\"ping\":42}");

        // The number in the ping is echoed unchanged in the pong.
        assertEquals("{\"pong\":42}", awaitMessage("{\"pong\":42}"));
    }

    @Test
    public void socketTheServerClosesIsConnectedAgainWithItsSubscriptions() throws Exception {
        OptionManager.INSTANCE.subscribeTicker("btcusdt");
        awaitMessage("{\"event\":\"sub\",\"channel\":\"swap_market.btcusdt.ticker\"}");
        // Clears the frames of the first connection so only a sub sent after the close can match.
        received.clear();
        server.enqueue(upgrade());

        // 1001 is the WebSocket going-away close code.
        serverSide.close(1001, "going away");

        String again = null;
        for (int i = 0; i < 40 && again == null; i++) {
            // idleFor advances the main looper's clock by 500 ms, running any work delayed up to
            // then, and frames are then drained, the first with up to a 250 ms wait; 40 rounds
            // give up to 20 seconds of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (String m = received.poll(250, TimeUnit.MILLISECONDS); m != null && again == null; m = received.poll()) {
                if (m.equals("{\"event\":\"sub\",\"channel\":\"swap_market.btcusdt.ticker\"}")) again = m;
            }
        }
        assertNotNull("the ticker is subscribed again on a new connection", again);
    }

    @Test
    public void leavingAMarketEndsItsTickerAndKeepsItsTrades() throws Exception {
        try {
            // The ticker gets its own subscription before the market is joined; the depth sub
            // confirms the market subscription was sent.
            OptionManager.INSTANCE.subscribeTicker("btcusdt", new PermanentTradeTickerLiveData());
            OptionManager.INSTANCE.subscribeMarket("btcusdt", false);
            awaitMessage("{\"event\":\"sub\",\"channel\":\"swap_market.btcusdt.depth\"}");

            OptionManager.INSTANCE.unsubscribeMarket("btcusdt");

            List<String> sent = new ArrayList<>();
            // Collects frames until the depth unsub arrives or 15 seconds pass with none, so the
            // ticker unsub must come no later than the depth unsub, and no trade-detail unsub may
            // come before it.
            for (String m = received.poll(15, TimeUnit.SECONDS); m != null; m = received.poll(15, TimeUnit.SECONDS)) {
                sent.add(m);
                if (m.equals("{\"event\":\"unsub\",\"channel\":\"swap_market.btcusdt.depth\"}")) break;
            }
            assertTrue(sent.toString(), sent.contains("{\"event\":\"unsub\",\"channel\":\"swap_market.btcusdt.ticker\"}"));
            assertFalse(sent.toString(), sent.contains("{\"event\":\"unsub\",\"channel\":\"swap_market.btcusdt.trade.detail\"}"));
        } finally {
            // The manager is process-wide, so the ticker and trades this test subscribed are
            // removed even when an assertion failed.
            OptionManager.INSTANCE.clearTicker("btcusdt");
            OptionManager.INSTANCE.unsubscribeTrade("btcusdt");
        }
    }

    /** The socket also carries the subscriptions other code of the process left open; skip those. */
    private String awaitMessage(String expected) throws InterruptedException {
        // Each frame that does not match restarts the 15-second wait; null comes back only after
        // 15 seconds with no frame, and callers that assert on the result then fail.
        for (String m = received.poll(15, TimeUnit.SECONDS); m != null; m = received.poll(15, TimeUnit.SECONDS)) {
            if (m.equals(expected)) return m;
        }
        return null;
    }

    /**
     * Idles the main looper, then waits up to 50 ms for a value, 300 times, about 15 seconds in
     * all; it returns null rather than throwing, leaving the caller to assert.
     */
    private static <T> T awaitOnMain(BlockingQueue<T> queue) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = queue.poll(50, TimeUnit.MILLISECONDS);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
