/*
 * Drives the options search sheet end to end under Robolectric against a local StandInServer.
 * setUp points the base-URL property and both HTTP clients at the server, then logs the demo
 * account in. The test loads coin configs and options, opens the sheet and types a query. It then
 * walks the dialog's view tree until a result list shows, checks layout and header captions,
 * clicks the first row and builds the trade screen from the captured intent. await idles the main
 * looper between polls so queued main-thread work runs while the condition is checked.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request1.HttpRequestClient;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.option.OptionTradeActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The options page's pair switch (SearchDialogFragment for options, as OptionFragment opens it): an option picked from its results opens its trade screen. */
@RunWith(RobolectricTestRunner.class)
public class OptionSearchTest {
    /**
     * Made fresh in each setUp and shut down in tearDown; the test reads its base URL and its
     * state's demo account from it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        // start(0) fixes no port; every later step reads the address back through baseUrl() rather
        // than assuming one.
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // RetrofitClient and HttpRequestClient each hold interceptors in a static map keyed by
        // name, so the same "params" key put here is removed in tearDown; left behind, it would
        // carry into later tests in the same process.
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        HttpRequestClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        // The token is minted by the server's own state for the demo account and wrapped in JSON,
        // because onLoginSuccess takes a UserInfo that Gson builds with only accessToken set.
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserInfo.class));
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.interceptors.remove("params");
        HttpRequestClient.interceptors.remove("params");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    /**
     * Polls at most 1000 rounds, each idling the main looper and then sleeping 10 ms, so the wait
     * is capped near 10 s of sleep; the final assertTrue checks once more, so a condition that
     * turned true on the last round still passes.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The shown result list of options (the hidden hot list holds pairs, no tvPair; the pagers are lists too). */
    private static RecyclerView results(View v) {
        if (v.getId() == R.id.rvContent && v.isShown() && ((RecyclerView) v).findViewHolderForAdapterPosition(1) != null
                && ((RecyclerView) v).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPair) != null) return (RecyclerView) v;
        // A leaf view that did not match ends this branch of the search.
        if (!(v instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = results(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void anOptionPickedFromTheSearchOpensItsTradeScreen() throws Exception {
        // the options page's start: coin configs and the option list
        CoinConfigManager.INSTANCE.load(null);
        OptionDataManager.getInstance().loadOptions();
        await(() -> OptionDataManager.getInstance().hasCoins());
        OptionConfig.initCoin();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The sheet is shown on a bare FragmentActivity, and the looper is idled so the dialog
        // exists before ShadowDialog.getLatestDialog() fetches it.
        SearchDialogFragment.Companion.newInstance(5).show(page.getSupportFragmentManager(), "Dialog");
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etSearch)).setText("BTC");
        // A one-element array lets the lambda passed to await store the found list, since a lambda
        // can capture only effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // Searching from the decor view covers the whole dialog window; the wait ends once results
        // finds a qualifying list.
        await(() -> (list[0] = results(sheet.getWindow().getDecorView())) != null);
        // rows of their own height, in a sheet that fits the screen
        View row = list[0].findViewHolderForAdapterPosition(0).itemView;
        assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, row.getLayoutParams().height);
        // The frame is found by the Material bottom-sheet id, and at[1] holds its top on screen,
        // so top plus height must not pass the decor view's height.
        View frame = sheet.findViewById(R.id.design_bottom_sheet);
        int[] at = new int[2];
        frame.getLocationOnScreen(at);
        assertTrue(at[1] + frame.getHeight() <= sheet.getWindow().getDecorView().getHeight());

        // the columns are captioned, each sort icon shows
        View header = ((View) list[0].getParent()).findViewById(R.id.listTop);
        assertEquals("Price", ((TextView) header.findViewById(R.id.tv_latest_transaction_price)).getText().toString());
        assertEquals("Change", ((TextView) header.findViewById(R.id.tv_rise_and_fall)).getText().toString());
        // A width above zero shows the icon was laid out rather than gone.
        assertTrue(header.findViewById(R.id.iv_rise_and_fall).getWidth() > 0);

        // The pair text is read before the click so the trade screen's title can be compared with
        // it.
        String picked = ((TextView) row.findViewById(R.id.tvPair)).getText().toString();
        row.performClick();
        // Robolectric records startActivity instead of launching, so the intent is taken from the
        // shadow and the screen is built by hand below.
        Intent trade = shadowOf(page).getNextStartedActivity();
        assertEquals(OptionTradeActivity.class.getName(), trade.getComponent().getClassName());
        // the sheet closes before the trade screen is made, as on a device
        await(() -> !sheet.isShowing());
        // Built from the captured intent, so the new screen gets whatever the click put into it.
        OptionTradeActivity screen = Robolectric.buildActivity(OptionTradeActivity.class, trade).setup().get();
        assertEquals(picked, ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // OptionManager is a single process-wide object; closing it keeps this test's use of it
        // from carrying into others.
        OptionManager.INSTANCE.close();
    }
}
