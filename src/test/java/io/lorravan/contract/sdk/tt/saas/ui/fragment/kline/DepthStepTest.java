/*
 * Checks PermanentHelper's order-book step using coin configs set directly in CoinConfigManager
 * and TradeHelper, with no server. The default step is the coin's first order-book level, or one
 * unit of its last price digit when it has none. A step set through PermanentDepthFragment is kept
 * per coin and posts a DepthStepChangeEvent, which onStep counts. setUp saves the shared coin list
 * and current coin and registers on the bus. tearDown restores them and empties the step map, so
 * no chosen step leaks into another test.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import static org.junit.Assert.assertEquals;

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

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.event.DepthStepChangeEvent;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.PermanentHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;

/** The order-book price step of the perpetual k-line page: chosen per coin, announced to the book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DepthStepTest {
    private List<LorravanCoinsConfig> oldCoins;
    private LorravanCoinsConfig oldCoin;
    /**
     * Count of DepthStepChangeEvents received while registered; one setCurrentStep is expected to
     * add exactly one.
     */
    private int posted;

    @Subscribe
    public void onStep(DepthStepChangeEvent event) {
        posted++;
    }

    /**
     * Sets both base and name to base; the varargs levels are copied into a mutable ArrayList, so
     * a call with none gives an empty level list.
     */
    private static LorravanCoinsConfig coin(String base, int precision, Double... levels) {
        LorravanCoinsConfig c = new LorravanCoinsConfig();
        c.setBase(base);
        c.setName(base);
        c.setPricePrecision(precision);
        c.setOrderBookLevel(new ArrayList<>(Arrays.asList(levels)));
        return c;
    }

    @Before
    public void setUp() {
        oldCoins = CoinConfigManager.INSTANCE.getCoins();
        oldCoin = TradeHelper.INSTANCE.getCurrentCoin();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        CoinConfigManager.INSTANCE.setCoins(oldCoins);
        TradeHelper.INSTANCE.setCurrentCoin(oldCoin);
        PermanentHelper.INSTANCE.stepMap().clear();
    }

    @Test
    public void aChosenStepIsKeptForItsCoinOnlyAndAnnounced() {
        LorravanCoinsConfig btc = coin("btc", 1, 0.1, 1.0, 10.0);
        // Precision 2 with no levels drives the fallback default checked below.
        LorravanCoinsConfig eth = coin("eth", 2);
        CoinConfigManager.INSTANCE.setCoins(Arrays.asList(btc, eth));
        TradeHelper.INSTANCE.setCurrentCoin(btc);
        // Before any choice the first order-book level applies.
        assertEquals(0.1, PermanentHelper.INSTANCE.currentStep(), 0);

        // The fragment is created but never attached; setCurrentStep is called on it directly.
        new PermanentDepthFragment().setCurrentStep(10.0);
        assertEquals(10.0, PermanentHelper.INSTANCE.currentStep(), 0);
        assertEquals(1, posted);

        // Another coin keeps its own default: without levels, one unit of its last price digit.
        TradeHelper.INSTANCE.setCurrentCoin(eth);
        // Precision 2 gives 10^-2 = 0.01; the 1e-12 tolerance allows for rounding in how that
        // value is computed.
        assertEquals(0.01, PermanentHelper.INSTANCE.currentStep(), 1e-12);
        TradeHelper.INSTANCE.setCurrentCoin(btc);
        // Switching back shows btc's chosen 10.0 survived eth being the current coin.
        assertEquals(10.0, PermanentHelper.INSTANCE.currentStep(), 0);
    }
}
