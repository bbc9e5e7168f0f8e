/*
 * Binds one perpetual position row in CurrentPositionAdapter from hand-built balances, with no
 * server and no price feed, and checks the close-price cell of a row shown before any market data
 * arrives. The btc coin config is set inside the test and cleared by tearDown, since
 * CoinConfigManager is a shared singleton.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.ui.activity.TestActivity;

/** The perpetual position rows of CurrentPositionAdapter, bound without the live feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CurrentPositionAdapterTest {

    @After
    public void tearDown() {
        // Clears the singleton coin list so btc does not leak into other test classes.
        CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
    }

    @Test
    public void aRowListedBeforeTheFirstKlineShowsNoClosePrice() {
        // The runtime is set up inside the test because this class has no setUp.
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        LorravanCoinsConfig btc = new LorravanCoinsConfig();
        btc.setBase("btc");
        btc.setName("btc");
        btc.setQuote("usdt");
        btc.setPricePrecision(2);
        CoinConfigManager.INSTANCE.setCoins(Collections.singletonList(btc));
        LorravanUserUsableBalances.UserPositionsBean position = new LorravanUserUsableBalances.UserPositionsBean();
        position.setInstrument("btc");
        position.setDirection("long");
        position.setLeverage(10);
        position.setOpenPrice(50000);
        position.setMargin(50);
        LorravanUserUsableBalances balances = new LorravanUserUsableBalances();
        TreeMap<String, Double> spread = new TreeMap<>();
        // The spread map is keyed by the uppercase BTC while the position and config use btc; a
        // rate of 0.001 is present, so the dash checked below is tied to the missing price.
        spread.put("BTC", 0.001);
        balances.setCloseSpreadRateMap(spread);

        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CurrentPositionAdapter adapter = new CurrentPositionAdapter(null);
        list.setAdapter(adapter);
        // Passes the balances, which hold the spread map, with a one-row list in a fresh
        // ArrayList.
        adapter.updateData(balances, new ArrayList<>(Collections.singletonList(position)));
        // Measure and layout at 1080×1920 make the recycler create row 0, so getChildAt(0) is not
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // no ticker has come yet, so there is no last price to take the spread from
        assertEquals("- -", ((TextView) list.getChildAt(0).findViewById(R.id.tv_close_price)).getText().toString());
    }
}
