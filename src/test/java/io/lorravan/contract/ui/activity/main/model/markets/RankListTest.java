/*
 * Checks that CombineRankFragment's gainers list orders contract coins by change, largest first,
 * and cuts the list at a cap. The test seeds CoinConfigManager with one USDT config per
 * StandInServer coin and waits until OptionManager holds a ticker for every pair. It then shows
 * the fragment and compares its rows with the server's coins sorted independently by (price −
 * open) / open. tearDown empties the coin list and drops each ticker and mark-price subscription
 * so none outlive the test.
 */
package io.lorravan.contract.ui.activity.main.model.markets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.ui.activity.TestActivity;
import io.lorravan.contract.ui.fragment.home.LimitMarketListAdapter;
import io.lorravan.server.State;
import io.lorravan.server.StandInServer;

/** The gainers list of the market tab: contract coins by 24h change from the live tickers, capped. */
@RunWith(RobolectricTestRunner.class)
public class RankListTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer());
        server.stepMillis = 600_000;
        server.start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
        for (State.Coin c : server.state.coins) {
            // Subscriptions are keyed by the lowercase base plus "usdt", the same key allTickers
            // reads.
            OptionManager.INSTANCE.unsubscribeTicker(c.base.toLowerCase(Locale.ROOT) + "usdt");
            OptionManager.INSTANCE.unsubscribeMarkPrice(c.base.toLowerCase(Locale.ROOT) + "usdt");
        }
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void gainersListTheHighestChangeFirstUpToTheCap() throws Exception {
        List<LorravanCoinsConfig> coins = new ArrayList<>();
        for (State.Coin c : server.state.coins) {
            LorravanCoinsConfig config = new LorravanCoinsConfig();
            // Bases are uppercased here, and the rows are expected to carry that uppercase base as
            // their first element.
            config.setBase(c.base.toUpperCase(Locale.ROOT));
            config.setName(c.base.toUpperCase(Locale.ROOT));
            config.setQuote("USDT");
            coins.add(config);
        }
        CoinConfigManager.INSTANCE.setCoins(coins);
        // Waits up to 200 rounds of 50 ms for a ticker on every pair, idling the main looper each
        // round, so the ranking is built from live prices.
        for (int i = 0; i < 200 && !allTickers(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CombineRankFragment.Factory.createInstance(1, 3)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        List<State.Coin> expected = new ArrayList<>(server.state.coins);
        // Negating the fractional change makes the sort descending. For example, open 100 and
        // price 110 gives −0.1, which sorts before open 100 and price 105 at −0.05.
        expected.sort(Comparator.comparingDouble((State.Coin c) -> -(c.price - c.open) / c.open));
        RecyclerView list = activity.findViewById(R.id.rvContent);
        List<? extends Pair<?, ?>> rows = ((LimitMarketListAdapter) list.getAdapter()).getData();
        assertEquals(3, rows.size());
        for (int i = 0; i < 3; i++) {
            // Only the top three are compared, position by position.
            assertEquals(expected.get(i).base.toUpperCase(Locale.ROOT), rows.get(i).getFirst());
        }
    }

    private boolean allTickers() {
        for (State.Coin c : server.state.coins) {
            if (OptionManager.INSTANCE.getTicker(c.base.toLowerCase(Locale.ROOT) + "usdt") == null) return false;
        }
        return true;
    }
}
