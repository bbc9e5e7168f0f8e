/*
 * Checks that CoinConfigManager, MarketManager and CurrencyManager load from a local StandInServer
 * over HTTPS, and that the contract and spot managers pick up the tickers it pushes. setUp starts
 * the server and publishes its address through the lorravan.baseUrl system property, which the
 * managers read. tearDown clears that property and the OptionManager subscriptions, since these
 * managers are process-wide singletons. load turns a manager's callback into a blocking boolean,
 * and await polls a lookup until it is non-null; both fail after about 10 seconds.
 */
package io.lorravan.contract.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.server.StandInServer;
import kotlin.Unit;

/** The market data managers loading from the stand-in server and following its live feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarketDataManagersTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AccountProvider.appHost.init(RuntimeEnvironment.getApplication());
        server = new StandInServer(LocalTls.httpsServer());
        server.stepMillis = 60_000;
        server.start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        // OptionManager is one per process, so subscriptions left here would still be open in the
        // next test.
        OptionManager.INSTANCE.unsubscribeAll();
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void coinConfigsLoadFromTheServerAndAnswerLookupsByAnyName() throws Exception {
        assertTrue(load(CoinConfigManager.INSTANCE::load));

        // Lookups resolve by dashed upper-case symbol, by joined lower-case pair and by bare base
        // name; an unknown name returns null.
        LorravanCoinsConfig btc = CoinConfigManager.INSTANCE.getCoinConfig("BTC-USDT");
        assertEquals(server.state.coin("btc").pricePrecision, btc.getPricePrecision());
        assertEquals("eth", CoinConfigManager.INSTANCE.getCoinConfig("ethusdt").getBase());
        assertNull(CoinConfigManager.INSTANCE.getCoinConfig("nope"));
        // An earlier test's feed may have left a ticker; the price comes to this server's once it pushes.
        double eth = server.state.coin("eth").price;
        // Double.valueOf(eth).equals avoids unboxing a last price that is still null; await keeps
        // polling until exactly the server price, compared with a delta of 0, is there.
        assertEquals(eth, await(() -> Double.valueOf(eth).equals(CoinConfigManager.INSTANCE.getLastPrice("ETH")) ? eth : null), 0);
    }

    @Test
    public void liveTickersReachTheContractAndSpotManagers() throws Exception {
        assertTrue(load(CoinConfigManager.INSTANCE::load));
        assertTrue(load(done -> MarketManager.INSTANCE.load("", done)));

        // Only a sol ticker whose close equals the server's price is accepted, so one left by an
        // earlier feed does not end the wait.
        SocketTickerBean contract = await(() -> {
            SocketTickerBean t = CoinConfigManager.INSTANCE.getTicker("sol");
            return t != null && Double.valueOf(server.state.coin("sol").price).equals(t.getClose()) ? t : null;
        });
        // For spot, any xrp ticker ends the wait; its close is then checked against the server's
        // price.
        SocketTickerBean spot = await(() -> MarketManager.INSTANCE.getTicker("xrp"));

        assertEquals(server.state.coin("sol").price, contract.getClose(), 0);
        assertEquals(server.state.coin("xrp").price, spot.getClose(), 0);
        assertEquals(server.state.coin("xrp").pricePrecision, MarketManager.INSTANCE.getSpotSymbol("XRP-USDT").getPricePrecision());
    }

    @Test
    public void fiatRatesConvertAmountsInTheChosenCurrency() throws Exception {
        assertTrue(load(CurrencyManager.INSTANCE::load));

        CurrencyManager.INSTANCE.setCurrency("cny");
        // The rate and symbol come from the server's currency list, here after a currency code
        // given in lower case.
        assertEquals(7.12, CurrencyManager.INSTANCE.getRate(), 0);
        assertEquals("¥", CurrencyManager.INSTANCE.getSymbol());
        // An upper-case code is accepted as well; JPY has a precision of 0 decimal places.
        CurrencyManager.INSTANCE.setCurrency("JPY");
        assertEquals(0, CurrencyManager.INSTANCE.getPrecision());
    }

    @Test
    public void serverRefusalAndUnreachableServerReportFailure() throws Exception {
        // Appending /none/ points the requests at a path the server refuses, so load must report
        // false rather than time out.
        System.setProperty("lorravan.baseUrl", server.baseUrl() + "/none/");
        assertFalse(load(CurrencyManager.INSTANCE::load));

        // Port 1 on localhost leaves the server unreachable; load must still call back, with
        // false.
        System.setProperty("lorravan.baseUrl", "https://localhost:1/");
        assertFalse(load(CoinConfigManager.INSTANCE::load));
    }

    /**
     * Passes the manager a Kotlin (Boolean) -> Unit callback that queues its result, then waits up
     * to 10 seconds for the first one; no call in that time fails assertNotNull, and a later
     * second call is ignored.
     */
    private static boolean load(Consumer<kotlin.jvm.functions.Function1<Boolean, Unit>> loader) throws InterruptedException {
        BlockingQueue<Boolean> result = new LinkedBlockingQueue<>();
        loader.accept(ok -> {
            result.add(ok);
            return Unit.INSTANCE;
        });
        Boolean ok = result.poll(10, TimeUnit.SECONDS);
        assertNotNull(ok);
        return ok;
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, and returns the first non-null
     * value; null means not yet, and running out throws an AssertionError.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing arrived");
    }
}
