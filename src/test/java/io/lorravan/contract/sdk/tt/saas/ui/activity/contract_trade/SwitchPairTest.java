/*
 * Checks the pair switcher list against the coins the StandInServer holds. Each coin becomes an
 * uppercase row config, a search collapses the rows that do not match, and tapping a row posts a
 * ChangeCoin event. The class subscribes itself to the default EventBus to collect those events.
 * tearDown unregisters it and releases the ticker and mark-price subscriptions for every server
 * coin.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.ui.activity.TestActivity;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The contract pair switcher: the listed pairs, the search filter, and picking a pair. */
@RunWith(RobolectricTestRunner.class)
public class SwitchPairTest {
    private StandInServer server;
    /**
     * Filled by onChangeCoin; the default EventBus thread mode delivers on the posting thread, so
     * an event posted by a click is here before performClick returns.
     */
    private final List<BizEvent.Permanent.ChangeCoin> picked = new ArrayList<>();

    @Subscribe
    public void onChangeCoin(BizEvent.Permanent.ChangeCoin event) {
        picked.add(event);
    }

    @Before
    public void setUp() throws Exception {
        io.lorravan.login.LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
        server = new StandInServer(LocalTls.httpsServer());
        server.stepMillis = 600_000;
        server.start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // Registered once the server is up and unregistered first in tearDown, so no event reaches
        // a finished test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
        // Releases the ticker and mark-price subscriptions in the OptionManager singleton for
        // every server coin's symbol, whether or not the screen made them; for example, base btc
        // gives btcusdt.
        for (State.Coin c : server.state.coins) {
            OptionManager.INSTANCE.unsubscribeTicker(symbol(c));
            OptionManager.INSTANCE.unsubscribeMarkPrice(symbol(c));
        }
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void pairsFilterBySearchAndATapSwitchesTheCoin() throws Exception {
        List<LorravanCoinsConfig> coins = new ArrayList<>();
        for (State.Coin c : server.state.coins) {
            LorravanCoinsConfig config = new LorravanCoinsConfig();
            // Bases are upper-cased here, and that is the form the rows and the ChangeCoin event
            // must carry; the quote is fixed to USDT.
            config.setBase(c.base.toUpperCase(Locale.ROOT));
            config.setName(c.base.toUpperCase(Locale.ROOT));
            config.setQuote("USDT");
            config.setPricePrecision(2);
            coins.add(config);
        }
        CoinConfigManager.INSTANCE.setCoins(coins);

        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        SwitchPairRankListFragment fragment = SwitchPairRankListFragment.Companion.newInstance("LIGHTING", 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = activity.findViewById(R.id.rvContent);
        // Runs queued tasks and lays the list out so its row views exist to be read.
        layout(list);

        State.Coin first = server.state.coins.get(0);
        View firstRow = list.getLayoutManager().findViewByPosition(0);
        // Rows follow the server's coin order, so the first server coin is row 0.
        assertEquals(first.base.toUpperCase(Locale.ROOT), ((TextView) firstRow.findViewById(R.id.tvPair)).getText().toString());

        // a search for the second coin folds the other rows away
        State.Coin second = server.state.coins.get(1);
        // The query is lowercase while the rows are uppercase, so the match must ignore case.
        fragment.applyFilter(second.base.toLowerCase(Locale.ROOT));
        layout(list);
        // Rows that do not match stay in the adapter at zero height rather than being removed, so
        // the second coin keeps position 1.
        assertEquals(0, list.getLayoutManager().findViewByPosition(0).getLayoutParams().height);
        View secondRow = list.getLayoutManager().findViewByPosition(1);
        // The matching row keeps its WRAP_CONTENT height.
        assertEquals(RecyclerView.LayoutParams.WRAP_CONTENT, secondRow.getLayoutParams().height);

        secondRow.performClick();
        // One tap must post exactly one event, carrying the uppercase base and the USDT quote.
        assertEquals(1, picked.size());
        assertEquals(second.base.toUpperCase(Locale.ROOT), picked.get(0).base);
        assertEquals("USDT", picked.get(0).quote);
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String symbol(State.Coin c) {
        // Lowercase base plus usdt (for example, BTC gives btcusdt); the OptionManager
        // subscriptions are released under this form.
        return c.base.toLowerCase(Locale.ROOT) + "usdt";
    }
}
