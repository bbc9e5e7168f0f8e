/*
 * Loads the option instruments through OptionDataManager from a StandInServer and waits for the
 * EventBus list event. It then checks the coin order, lookup of instruments by name and how
 * applyCoinConfig rewrites OptionConfig's static steps and precisions. Because those fields are
 * static, their values are captured when the test object is built and written back in tearDown. A
 * second test sorts one date's options for a coin without touching the network.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.all.OptionCoinBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.server.StandInServer;

/** The option instrument list and configs through OptionDataManager against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptionDataTest {
    private StandInServer server;
    /**
     * Captured at construction, before any test runs, so tearDown can restore them.
     */
    private final double priceStep = OptionConfig.PRICE_STEP, contStep = OptionConfig.CONT_STEP;
    private final int pricePrecision = OptionConfig.option_price_priceprecision,
            volPrecision = OptionConfig.option_vol_priceprecision, editPrecision = OptionConfig.option_editprice_priceprecision;

    @Before
    public void setUp() throws Exception {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        // Removes this test object from the default bus after each test.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        RetrofitClient.interceptors.remove("params");
        server.shutdown();
        OptionConfig.PRICE_STEP = priceStep;
        OptionConfig.CONT_STEP = contStep;
        OptionConfig.option_price_priceprecision = pricePrecision;
        OptionConfig.option_vol_priceprecision = volPrecision;
        OptionConfig.option_editprice_priceprecision = editPrecision;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // A ten-second deadline; the loop asserts instead of returning, so a timeout fails the
        // test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Volatile because the event is delivered on the posting thread, which the existing note
     * places off the main thread, while the test thread polls this flag.
     */
    private volatile boolean listed;

    @org.greenrobot.eventbus.Subscribe
    public void onListed(io.lorravan.contract.common.event.OptionEvent.OptionListUIEvent event) {
        listed = true;
    }

    @Test
    public void loadedOptionsGroupByCoinBtcFirstAndApplyTheCoinConfig() throws Exception {
        OptionDataManager data = OptionDataManager.getInstance();
        // Registered before loadOptions so the list event cannot arrive unheard.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        data.loadOptions();
        // the lists are rebuilt on an io thread after hasCoins() turns true; the event is posted when they are done
        await(() -> listed && data.hasCoins() && data.getConfig("btc").getBase() != null);

        // Coin names are compared lowercase: btc first, eth second.
        assertEquals("btc", data.getCoinNames().get(0).toLowerCase());
        assertEquals("eth", data.getCoinNames().get(1).toLowerCase());
        OptionCoinBean btc = data.findCoin("BTC");
        String date = btc.getDates().get(0);
        // The first option listed under btc's first date.
        OptionBean first = btc.getOptionsMap().get(date).get(0);
        // The instruments also reach OptionManager, by name.
        assertSame(first, OptionManager.INSTANCE.getOption(first.getInstrumentName()));

        data.applyCoinConfig("BTC");
        assertEquals("btc", OptionConfig.COIN);
        // The btc price step is set to the config's minimum price change.
        assertEquals(data.getConfig("btc").getMinPriceChange(), OptionConfig.PRICE_STEP, 0.0);
        // Volume precision follows the minimum quantity 0.01.
        assertEquals(2, OptionConfig.option_vol_priceprecision);
        // btc prices are edited without decimals.
        assertEquals(0, OptionConfig.option_editprice_priceprecision);
        // Even an unknown coin yields a config object.
        assertNotNull(data.getConfig("unknown"));
    }

    @Test
    public void aDateWithACallAndAPutAtEachStrikeSortsByStrike() {
        // 16 strikes, a call and a put at each, in the order they arrive
        int[] strikes = {1500, 6500, 7000, 1000, 2500, 2000, 2500, 500, 500, 4000, 4500, 7000, 3500, 4000, 7500, 6500,
                5500, 5500, 5000, 3000, 8000, 8000, 7500, 6000, 2000, 3500, 1500, 1000, 4500, 6000, 3000, 5000};
        OptionCoinBean coin = new OptionCoinBean();
        coin.addDate("2026-12-25");
        Set<Integer> calls = new HashSet<>();
        for (int strike : strikes) {
            OptionBean option = new OptionBean();
            option.setStrike(strike);
            // HashSet.add returns true only the first time a strike appears, so its first
            // occurrence becomes the call and its second the put.
            option.setOptionType(calls.add(strike) ? "call" : "put");
            coin.addOptionBean("2026-12-25", option);
        }

        coin.sort();

        List<OptionBean> sorted = coin.getOptionsMap().get("2026-12-25");
        // No option is lost in sorting: all 32 remain.
        assertEquals(strikes.length, sorted.size());
        for (int i = 1; i < sorted.size(); i++) {
            // Strikes never decrease; the order of call and put within one strike is not checked.
            assertTrue(sorted.get(i - 1).getStrike() <= sorted.get(i).getStrike());
        }
    }
}
