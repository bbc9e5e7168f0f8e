/*
 * Exercises the home markets block: its tab component, the NewCollectFragment favourites lists and
 * its GoMarketEvent handling, all inside a TestActivity against a StandInServer over HTTPS. setUp
 * points the Retrofit client and the lorravan.baseUrl property at the server, then blocks until
 * the coin config and the market list have both loaded. The favourites lists resolve pairs against
 * that loaded data. Tests drive the main looper by hand through idle() and poll with waitFor() for
 * data that arrives from other threads. tearDown resets each piece of process-wide state it
 * touched.
 */
package io.lorravan.contract.ui.activity.main.model.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.R;
import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.common.event.GoMarketEvent;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.MarketManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.collect.MarketRecommendAdapter;
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager;
import io.lorravan.contract.ui.activity.TestActivity;
import io.lorravan.contract.ui.activity.main.model.HomeViewModel;
import io.lorravan.contract.ui.fragment.home.LimitMarketListAdapter;
import io.lorravan.server.StandInServer;
import kotlin.Pair;
import kotlin.Unit;

/** The home markets block: its tabs, and the favourites lists (contract, spot) with live prices. */
@RunWith(RobolectricTestRunner.class)
public class HomeMarketsTest {
    private StandInServer server;
    private ActivityController<TestActivity> controller;

    @Before
    public void setUp() throws Exception {
        // appHost is initialised with the application before any manager is loaded.
        AccountProvider.appHost.init(RuntimeEnvironment.getApplication());
        server = new StandInServer(LocalTls.httpsServer());
        // Set before start so the value is in place when the server begins serving.
        server.stepMillis = 600_000;
        server.start(0);
        // The base URL is read from the server after start, and both the system property and the
        // Retrofit client take it.
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        // One queue receives both load results. Each poll takes one outcome in whichever order
        // they finish, and it fails if the outcome is false or doesn't arrive within ten seconds,
        // since poll then returns null.
        BlockingQueue<Boolean> loaded = new LinkedBlockingQueue<>();
        CoinConfigManager.INSTANCE.load(ok -> { loaded.add(ok); return Unit.INSTANCE; });
        MarketManager.INSTANCE.load("", ok -> { loaded.add(ok); return Unit.INSTANCE; });
        assertEquals(true, loaded.poll(10, TimeUnit.SECONDS));
        assertEquals(true, loaded.poll(10, TimeUnit.SECONDS));
        // The activity is built only after both loads succeed, so whatever it creates sees
        // populated managers.
        controller = Robolectric.buildActivity(TestActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        // The activity goes first. Then the singleton managers are emptied and unsubscribed,
        // because they outlive the test and would carry collected items, subscriptions, coins and
        // symbols into the next one.
        controller.pause().stop().destroy();
        CollectManager.INSTANCE.clearItems(CollectManager.CFD);
        CollectManager.INSTANCE.clearItems(CollectManager.SPOT);
        OptionManager.INSTANCE.unsubscribeAll();
        CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
        MarketManager.INSTANCE.setSpotSymbols(new ArrayList<>());
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void favouritesListTheCollectedContractAndSpotPairsWithLivePrices() throws Exception {
        // The contract item is stored as an uppercase base and the spot item as a full lowercase
        // pair. The adapter data below shows both as lowercase (base, quote) pairs.
        CollectManager.INSTANCE.addItem("SOL", CollectManager.CFD);
        CollectManager.INSTANCE.addItem("xrpusdt", CollectManager.SPOT);
        // Waits for tickers on both sides so the first row of each list has a price when it binds.
        // Lookups use the lowercase base.
        waitFor(() -> CoinConfigManager.INSTANCE.getTicker("sol") != null && MarketManager.INSTANCE.getTicker("xrp") != null);
        NewCollectFragment home = showFavourites();

        RecyclerView contract = page(home, 0);
        assertEquals(Arrays.asList(new Pair<>("sol", "usdt")), ((LimitMarketListAdapter) contract.getAdapter()).getData());
        // Delta 0: the shown text must parse back to exactly the server state's price for that
        // coin.
        assertEquals(server.state.coin("sol").price, Double.parseDouble(price(contract)), 0);
        RecyclerView spot = page(home, 1);
        assertEquals(Arrays.asList(new Pair<>("xrp", "usdt")), ((LimitMarketListAdapter) spot.getAdapter()).getData());
        assertEquals(server.state.coin("xrp").price, Double.parseDouble(price(spot)), 0);
    }

    @Test
    public void homeMarketsComponentSwitchesItsTabs() {
        TestActivity activity = controller.get();
        Fragment host = new Fragment();
        // commitNow attaches the host fragment synchronously, before the component is given it.
        activity.getSupportFragmentManager().beginTransaction().add(host, "home").commitNow();
        HomeMarketsComponent component = new HomeMarketsComponent(activity,
                new ViewModelProvider(activity).get(HomeViewModel.class), host);
        // The component builds its own view. Adding it to the activity's content attaches the
        // ViewPager2 so its page fragments can be created.
        View view = component.createView(LayoutInflater.from(activity));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        idle();
        TabLayout tabs = view.findViewById(R.id.tabLayout);
        ViewPager2 pager = view.findViewById(R.id.viewPager);
        // Four tabs, with the first page current at the start.
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, pager.getCurrentItem());

        // Selecting tab 2 must move the pager. ViewPager2 resumes only the current page's
        // fragment, so the resumed check confirms the switch reached the fragment lifecycle.
        tabs.getTabAt(2).select();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(component.getFragments()[2].isResumed());
    }

    @Test
    public void withNothingCollectedTheRecommendedCoinsAreOfferedAndAddStoresThem() throws Exception {
        NewCollectFragment home = showFavourites();
        RecyclerView contract = page(home, 0);
        // With nothing collected, the contract page's list is expected to switch to
        // MarketRecommendAdapter, and waitFor polls until it holds four recommendations.
        waitFor(() -> contract.getAdapter() instanceof MarketRecommendAdapter
                && ((MarketRecommendAdapter) contract.getAdapter()).getData().size() == 4);
        // The add button sits in the page's parent view, not inside the list.
        TextView add = ((View) contract.getParent()).findViewById(R.id.tvAddSelect);
        assertEquals(View.VISIBLE, add.getVisibility());

        // One click stores all four recommended bases under CFD in this order. The same list then
        // shows a LimitMarketListAdapter with four rows.
        add.performClick();
        idle();
        assertEquals(Arrays.asList("BTC", "ETH", "SOL", "XRP"), CollectManager.INSTANCE.getCachedItems(CollectManager.CFD));
        assertEquals(4, ((LimitMarketListAdapter) contract.getAdapter()).getData().size());
    }

    @Test
    public void goMarketEventSelectsTheSpotTabForSpotAndTheContractTabForContracts() {
        NewCollectFragment home = showFavourites();
        TabLayout tabs = home.requireView().findViewById(R.id.tabLayout);
        // Posted on the default EventBus. GoMarketEvent(0) must select tab 1 (spot) and
        // GoMarketEvent(1) tab 0 (contract), each after idle runs the resulting UI work.
        EventBus.getDefault().post(new GoMarketEvent(0));
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        EventBus.getDefault().post(new GoMarketEvent(1));
        idle();
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    /** The favourites block as the home markets component makes it. */
    private NewCollectFragment showFavourites() {
        // commitNow attaches the fragment synchronously. idle then runs posted work such as
        // creating the pager's pages.
        NewCollectFragment fragment = NewCollectFragment.Companion.create(6, false, false, true);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static RecyclerView page(NewCollectFragment home, int position) {
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which by
        // default is the position. That lets the page at a position be found by tag.
        Fragment page = home.getChildFragmentManager().findFragmentByTag("f" + position);
        assertNotNull(page);
        return page.requireView().findViewById(R.id.rvContent);
    }

    private static String price(RecyclerView list) {
        // The list is measured and laid out at a fixed 1080×1920 so it binds view holders. Before
        // layout, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPrice)).getText().toString();
    }

    private static void waitFor(BooleanSupplier ready) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds. Each round idles the main looper so
        // posted callbacks get delivered, and the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 200 && !ready.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ready.getAsBoolean());
    }

    private static void idle() {
        // Robolectric's paused main looper runs queued tasks only when idled explicitly.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
