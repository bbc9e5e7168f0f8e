/*
 * Starts LorravanMainActivity against a local StandInServer with two CFD favourites, opens the
 * Markets tab's favourites page and follows its edit icon into EditCollectActivity. Moving the
 * second row to the top and completing must reorder both CollectManager's cached list and the
 * favourites list adapter. setUp points every HTTP client at the server and resets RemoteConfig's
 * static instance. tearDown destroys the opened activities and empties the process-wide managers
 * so later tests start clean. idle and waitFor drive the main looper, and waitFor also sleeps for
 * network replies.
 */
package io.lorravan.contract.sdk.tt.saas.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.R;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.MarketManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.manager.RemoteConfig;
import io.lorravan.contract.net.http.SwitchRouteManager;
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.ui.activity.main.MainFragmentRegistry;
import io.lorravan.contract.ui.activity.main.model.markets.NewCollectFragment;
import io.lorravan.contract.ui.fragment.home.LimitMarketListAdapter;
import io.lorravan.login.LoginManager;
import io.lorravan.server.StandInServer;
import kotlin.Pair;

/** The Markets tab's favourites: its edit icon opens EditCollectActivity, whose move-to-top orders the list. */
@RunWith(RobolectricTestRunner.class)
public class EditFavouritesTest {
    private StandInServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer());
        server.stepMillis = 600_000;
        server.start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // The base URL goes to three places, the system property, RetrofitClient and
        // SwitchRouteManager's host, so each client used here reaches the server.
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        SwitchRouteManager.Companion.getInstance().resetUrlApp(server.host());
        // Clearing the private static instance by reflection leaves no RemoteConfig from an
        // earlier test in place.
        Field config = RemoteConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Destroys activities in reverse order of opening and skips those already destroyed,
        // taking each through pause, stop and destroy.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        // The managers are singletons: favourites, subscriptions, coins and spot symbols are
        // emptied so nothing carries into other tests.
        CollectManager.INSTANCE.clearItems(CollectManager.CFD);
        server.shutdown();
        OptionManager.INSTANCE.unsubscribeAll();
        CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
        MarketManager.INSTANCE.setSpotSymbols(new ArrayList<>());
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void theMarketsFavouritesEditIconOpensTheEditorWhoseMoveToTopOrdersTheList() throws Exception {
        // BTC is added before ETH, so the favourites start in the order BTC, ETH.
        CollectManager.INSTANCE.addItem("BTC", CollectManager.CFD);
        CollectManager.INSTANCE.addItem("ETH", CollectManager.CFD);
        io.lorravan.contract.sdk.tt.saas.LoginManager.onStartUp();
        ActivityController<LorravanMainActivity> c = Robolectric.buildActivity(LorravanMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LorravanMainActivity.class).putExtra("isFromSplash", true)).setup();
        opened.add(c);
        LorravanMainActivity main = c.get();
        // radioB_2 opens the Markets page, which is entry 1 of the registry's fragment list.
        main.findViewById(R.id.radioB_2).performClick();
        idle();
        Fragment markets = (Fragment) MainFragmentRegistry.INSTANCE.getFragments().get(1);
        ((TabLayout) markets.requireView().findViewById(R.id.tabLayout)).getTabAt(3).select();
        idle();
        NewCollectFragment favourites = null;
        // Takes the last NewCollectFragment among the child fragments; finding none fails
        // assertNotNull.
        for (Fragment f : markets.getChildFragmentManager().getFragments()) {
            if (f instanceof NewCollectFragment) favourites = (NewCollectFragment) f;
        }
        assertNotNull(favourites);
        // The page fragment tagged f0 holds the list that the favourites tab shows.
        RecyclerView list = favourites.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.rvContent);
        // The list is ready once its adapter is a LimitMarketListAdapter holding both favourites.
        waitFor(() -> list.getAdapter() instanceof LimitMarketListAdapter && ((LimitMarketListAdapter) list.getAdapter()).getData().size() == 2);

        View edit = favourites.requireView().findViewById(R.id.ivEdit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        // Robolectric records started activities without launching them, so the intent is read and
        // EditCollectActivity is built from it by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditCollectActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<EditCollectActivity> e = Robolectric.buildActivity(EditCollectActivity.class, next).setup();
        opened.add(e);
        idle();
        RecyclerView rows = e.get().findViewById(R.id.rvContent);
        // Measuring and laying the list out at 720 by 1280 makes it bind rows; without a layout,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is ETH; its top icon moves it above BTC.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivTop).performClick();
        e.get().findViewById(R.id.tvComplete).performClick();
        idle();

        assertTrue(e.get().isFinishing());
        assertEquals(Arrays.asList("ETH", "BTC"), CollectManager.INSTANCE.getCachedItems(CollectManager.CFD));
        // The adapter holds lower-case base and quote pairs, both against usdt, now in the new
        // order.
        assertEquals(Arrays.asList(new Pair<>("eth", "usdt"), new Pair<>("btc", "usdt")),
                ((LimitMarketListAdapter) list.getAdapter()).getData());
    }

    /**
     * Runs up to 200 rounds of a 50 ms sleep and a main looper idle, about 10 seconds, then
     * asserts the condition so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier ready) throws InterruptedException {
        for (int i = 0; i < 200 && !ready.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ready.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
