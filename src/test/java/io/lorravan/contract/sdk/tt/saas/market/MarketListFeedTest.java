/*
 * Runs the market list logic against a local TLS mock WebSocket server standing in for the
 * contract ticker feed. setUp points OptionManager at the server through the "lorravan.baseUrl"
 * system property and registers the test on the default EventBus. push() subscribes a symbol,
 * waits for the subscribe frame the client sends, then answers with a ticker tick from the server
 * side. The first test follows that tick into EventBus events and the shared ticker in Constants;
 * the second sorts two rows through MarketSortPresenter using the prices the manager holds.
 */
package io.lorravan.contract.sdk.tt.saas.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.event.CoinListSwapEvent;
import io.lorravan.contract.common.event.LorravanScoketEvent;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser;
import io.lorravan.contract.util.Constants;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The market lists follow the live contract tickers: refresh events, and sorting by price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarketListFeedTest {
    private MockWebServer server;
    /**
     * Every text frame the client sends, queued on the server's thread and drained by
     * awaitMessage.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * Set by the server listener once the socket opens and read from the test thread, hence
     * volatile.
     */
    private volatile WebSocket serverSide;
    /**
     * Ticker and list-swap events in the order EventBus delivered them to the handlers below.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onTicker(LorravanScoketEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onListSwap(CoinListSwapEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        // OptionManager is a process-wide singleton, so the subscriptions and connection left by
        // earlier tests are dropped before the base URL points at this server.
        OptionManager.INSTANCE.unsubscribeTicker("btcusdt");
        OptionManager.INSTANCE.unsubscribeTicker("ethusdt");
        OptionManager.INSTANCE.close();
        server = LocalTls.httpsServer();
        // The upgrade response is queued before start so the first request the server sees becomes
        // the WebSocket.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                serverSide = webSocket;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }
        }));
        server.start();
        System.setProperty("lorravan.baseUrl", server.url("/").toString());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        OptionManager.INSTANCE.unsubscribeTicker("btcusdt");
        OptionManager.INSTANCE.unsubscribeTicker("ethusdt");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    /**
     * close and rose are doubles, so the JSON carries 110.0 rather than 110; the first test
     * matches that exact "110.0" text.
     */
    private void push(String symbol, double close, double rose) throws InterruptedException {
        OptionManager.INSTANCE.subscribeTicker(symbol);
        // Blocks until the client sends this exact subscribe frame, so the tick below is sent
        // after the subscription exists.
        awaitMessage("{\"event\":\"sub\",\"channel\":\"swap_market." + symbol + ".ticker\"}");
        serverSide.send("{\"channel\":\"swap_market." + symbol + ".ticker\",\"ts\":1,\"tick\":{\"open\":100,\"close\":"
                + close + ",\"high\":120,\"low\":40,\"amount\":5,\"rose\":" + rose + "}}");
    }

    @Test
    public void aTickerPushRefreshesTheListsAndTheOpenContract() throws Exception {
        SocketDataParser.INSTANCE.registerEventHandlers();

        push("btcusdt", 110, 0.1);
        // ticks other tests of the process left in the manager go out too; wait for this one
        int at = -1;
        // Up to 300 rounds of 50 ms, about 15 seconds; the loop ends once the btc tick at 110.0 is
        // found and at least one event has arrived after it, since at equal to the last index
        // means nothing followed yet.
        for (int i = 0; i < 300 && (at < 0 || at == events.size() - 1); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (int k = 0; k < events.size() && at < 0; k++) {
                Object e = events.get(k);
                if (e instanceof LorravanScoketEvent && "btc".equals(((LorravanScoketEvent) e).getBase())
                        && "110.0".equals(((LorravanScoketEvent) e).getData().getLast())) at = k;
            }
        }

        assertNotEquals(-1, at);
        // The tick's rose of 0.1 becomes the event's change rate unchanged.
        assertEquals(0.1, ((LorravanScoketEvent) events.get(at)).getData().getChangeRate(), 0);
        boolean swapped = false;
        // Only events after the matching tick count, so an earlier list swap from another test
        // cannot satisfy the check.
        for (int k = at + 1; k < events.size(); k++) swapped |= events.get(k) instanceof CoinListSwapEvent;
        assertTrue(swapped);
        assertNotNull(Constants.permanentTickerData);
        assertEquals(110.0, Constants.permanentTickerData.getClose(), 0);
    }

    @Test
    public void sortingByPriceCyclesAscendingDescendingAndBack() throws Exception {
        push("btcusdt", 110, 0.1);
        push("ethusdt", 50, 0.3);
        // other tests of the process may have left older ticks of these symbols
        for (int i = 0; i < 300 && !(close("btcusdt") == 110 && close("ethusdt") == 50); i++) Thread.sleep(50);
        // A mutable list the presenter reorders in place; names(rows) reads the same list after
        // each toggle.
        List<LorravanCoinsConfig> rows = new ArrayList<>(Arrays.asList(coin("btc", 1), coin("eth", 2)));
        // An array so the anonymous view can record the sort state the presenter reports.
        int[] sortState = new int[2];
        MarketSortPresenter presenter = new MarketSortPresenter(false);
        presenter.attachView(new MarketListView() {
            public List<LorravanCoinsConfig> getData() { return rows; }
            public void updateSortState(int latestSort, int rateSort) { sortState[0] = latestSort; sortState[1] = rateSort; }
            public void notifyDataChanged() { }
            public void refreshList() { }
            public void showHttpMsg(String msg) { }
            public void showDialogLoading() { }
            public void hideDialogLoading() { }
        });

        presenter.toggleLatestSort();
        // The first tap sorts ascending by price: eth at 50 before btc at 110.
        assertEquals(Arrays.asList("eth", "btc"), names(rows));
        assertEquals(MarketSortPresenter.SORT_ASC, sortState[0]);
        presenter.toggleLatestSort();
        // The second tap reverses to descending, btc at 110 first.
        assertEquals(Arrays.asList("btc", "eth"), names(rows));
        presenter.toggle24hSort();
        presenter.toggle24hSort();
        // After two taps on the 24h sort, eth (0.3) leads btc (0.1), and the price sort is reset
        // to normal.
        assertEquals(Arrays.asList("eth", "btc"), names(rows));
        assertEquals(MarketSortPresenter.SORT_NORMAL, sortState[0]);
        assertEquals(MarketSortPresenter.SORT_DESC, sortState[1]);
    }

    private static double close(String symbol) {
        // Gives 0 while the manager has no ticker for the symbol yet, so the wait loop keeps
        // going.
        return OptionManager.INSTANCE.getTicker(symbol) == null ? 0 : OptionManager.INSTANCE.getTicker(symbol).getClose();
    }

    private static LorravanCoinsConfig coin(String name, int sort) {
        LorravanCoinsConfig c = new LorravanCoinsConfig();
        c.setName(name);
        c.setSort(sort);
        return c;
    }

    private static List<String> names(List<LorravanCoinsConfig> rows) {
        List<String> out = new ArrayList<>();
        for (LorravanCoinsConfig c : rows) out.add(c.getName());
        return out;
    }

    private String awaitMessage(String expected) throws InterruptedException {
        // Frames that differ from the expected one are discarded; the method returns null once 15
        // seconds pass with no frame at all.
        for (String m = received.poll(15, TimeUnit.SECONDS); m != null; m = received.poll(15, TimeUnit.SECONDS)) {
            if (m.equals(expected)) return m;
        }
        return null;
    }
}
