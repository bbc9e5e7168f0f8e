/*
 * Drives a full options trade through the app against a StandInServer running over local TLS.
 * setUp points both HTTP clients at that server, adds the common params interceptor to each, and
 * logs in with a token made for the demo account. It also routes toasts into a list and builds the
 * ContractApi that the test uses to read back server state. The one test moves from coin configs
 * and the option list to the trade screen, orders made through the view model, server-side expiry,
 * and the history page. tearDown undoes each of these global settings so later tests in the
 * process start without them.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.all.OptionPositionBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request1.HttpRequestClient;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/**
 * Option trading as the options page hands it on: an option picked from the list opens its trade screen, an empty
 * amount is refused there, a call and a put are bought through the screen's model, a plan order rests and is
 * cancelled, a position is closed, and what is left is exercised at expiry into the history and the money flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptionTradeFlowTest {
    private StandInServer server;
    /**
     * Messages the app tried to show as toasts, collected by the AppHelper set in setUp.
     */
    private final List<String> toasts = new ArrayList<>();
    private ContractApi api;

    @Before
    public void setUp() throws Exception {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        HttpRequestClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        // A session built from the token the server issued, so requests carry a login the server
        // accepts.
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserInfo.class));
        LoginManager.setAppHelper(new AppHelper() {
            @Override
            public void showToast(String msg, int duration) {
                toasts.add(msg);
            }
        });
        api = RetrofitClient.createService(ContractApi.class);
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.interceptors.remove("params");
        HttpRequestClient.interceptors.remove("params");
        LoginManager.setAppHelper(new AppHelper());
        OptionConfig.enableOptionsBalanceAuthFlag = false;
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs the main looper and sleeps 10 ms per round, for at most 1000 rounds, then fails
        // with "timed out" if the condition still does not hold.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The label written before a value in its row. */
    private static String label(android.view.View value) {
        // The label is expected to be the first child of the value's parent row.
        return ((android.widget.TextView) ((android.view.ViewGroup) value.getParent()).getChildAt(0)).getText().toString();
    }

    private static int tint(android.view.View v) {
        // The alpha byte is masked off so the fill compares with a resource colour whatever its
        // opacity.
        return ((android.graphics.drawable.GradientDrawable) v.getBackground()).getColor().getDefaultColor() & 0xFFFFFF;
    }

    private List<OptionPositionBean> positions() {
        // Reads page 1, 20 rows, of open option positions straight from the server.
        return api.getOptionCurrentPositions(1, 20).blockingFirst().data.getData();
    }

    @Test
    public void optionsAreBoughtPlannedClosedAndExercised() throws Exception {
        // the start's coin configs and the underlying's price, the options page's list, then the picked option's trade screen
        CoinConfigManager.INSTANCE.load(null);
        OptionManager.INSTANCE.subscribeTicker("btcusdt");
        // The options list needs the underlying's price, so this waits until the btc price is
        // known.
        await(() -> CoinConfigManager.INSTANCE.getCoinPrice("btc") != null);
        OptionDataManager.getInstance().loadOptions();
        // the lists are rebuilt on an io thread after hasCoins() turns true: wait for the first date's put
        List<OptionBean> btc = new ArrayList<>();
        await(() -> {
            // At least two dates are needed, and the first date's list must contain a put; until
            // then the io thread may still be filling it.
            if (!OptionDataManager.getInstance().hasCoins() || OptionDataManager.getInstance().findCoin("BTC").getDates().size() < 2) return false;
            String first = OptionDataManager.getInstance().findCoin("BTC").getDates().get(0);
            btc.clear();
            // A snapshot of the first date's options, copied while the condition holds so the list
            // stays usable after the wait.
            btc.addAll(OptionDataManager.getInstance().findCoin("BTC").getOptionsMap().get(first));
            return btc.stream().anyMatch(o -> o.getOptionType().equals("P"));
        });
        OptionConfig.initCoin();
        OptionConfig.enableOptionsBalanceAuthFlag = true;
        // The first option of that date must be a call, and put ends as the last "P" in the list.
        OptionBean call = btc.get(0), put = null;
        for (OptionBean o : btc) if (o.getOptionType().equals("P")) put = o;
        assertEquals("C", call.getOptionType());
        // The trade screen opens whichever option is named here, so it is set before the activity
        // is built.
        OptionConfig.setOptionName(call.getInstrumentName());
        ActivityController<OptionTradeActivity> screen = Robolectric.buildActivity(OptionTradeActivity.class).setup();
        assertEquals(call.getInstrumentName(), ((android.widget.TextView) screen.get().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(OptionManager.INSTANCE.getOption(call.getInstrumentName()) != null);
        // Buy takes the rise colour (green up by default), labelled in the dark text colour
        android.view.ViewGroup buy = screen.get().findViewById(R.id.tv_buy);
        // The buy button's fill is compared with the rise colour with alpha removed on both sides.
        assertEquals(screen.get().getColor(io.lorravan.contract.util.ColorTheme.getRiseColorRes()) & 0xFFFFFF, tint(buy));
        assertEquals(screen.get().getColor(io.lorravan.contract.util.ColorTheme.primaryTextColor()),
                ((android.widget.TextView) buy.getChildAt(0)).getCurrentTextColor());
        // the header labels its total so; the option's details label their price / IV values
        assertEquals("Total value", label(screen.get().findViewById(R.id.tv_all_maket)));
        ActivityController<io.lorravan.contract.sdk.tt.saas.option.OptionDetailActivity> details =
                Robolectric.buildActivity(io.lorravan.contract.sdk.tt.saas.option.OptionDetailActivity.class).setup();
        assertEquals("Bid / IV", label(details.get().findViewById(R.id.tv_buy_price)));
        assertEquals("Ask / IV", label(details.get().findViewById(R.id.tv_sell_price)));
        details.pause().stop().destroy();

        // an empty amount is refused; a call and a put at the market, a plan far below it that rests until cancelled
        OptionTradeViewModel model = new OptionTradeViewModel();
        model.openPosition(call.getInstrumentName(), "MARKET", 0, "0");
        // Amount "0" is refused: an error value appears and the server holds no position.
        await(() -> model.getErrorLiveData().getValue() != null);
        assertEquals(0, positions().size());
        model.openPosition(call.getInstrumentName(), "MARKET", 0, "0.3");
        model.openPosition(put.getInstrumentName(), "MARKET", 0, "0.1");
        // Quantities 0.3 for the call and 0.1 for the put, both at market, give two open
        // positions.
        await(() -> positions().size() == 2);
        // back on the trade screen, its positions tab counts both
        screen.pause().resume();
        android.widget.TextView tab = screen.get().findViewById(io.lorravan.contract.sdk.tt.saas.R.id.bottomTab)
                .findViewById(android.R.id.text1);
        await(() -> tab.getText().toString().equals(screen.get().getString(R.string.hyp_tiny_saas_option_position_size) + "(2)"));
        model.openPosition(call.getInstrumentName(), "LIMIT", 0.01, "0.1");
        await(() -> api.getOptionCurrentOrders(1, 20).blockingFirst().data.getData().size() == 1);
        // The balance is taken while the plan order is still open, so a higher balance after the
        // cancel shows its funds came back.
        double before = server.state.accounts.get(State.DEMO_LOGIN).balance("options", "USDT").doubleValue();
        String plan = api.getOptionCurrentOrders(1, 20).blockingFirst().data.getData().get(0).getOrderId();
        java.util.Map<String, String> id = new java.util.HashMap<>();
        id.put("id", plan);
        // The cancel request carries the order id under the key "id".
        assertTrue(api.cancelOption(id).blockingFirst().isRequsetSuccess());
        assertEquals(0, api.getOptionCurrentOrders(1, 20).blockingFirst().data.getData().size());
        assertTrue(server.state.accounts.get(State.DEMO_LOGIN).balance("options", "USDT").doubleValue() > before);

        // the put is closed at a price the bid already meets; the call is left to expire in the money
        OptionPositionBean putPosition = null;
        for (OptionPositionBean p : positions()) if (p.getOptionName().equals(put.getInstrumentName())) putPosition = p;
        // The put's whole 0.1 is closed, leaving only the call.
        model.closePosition(putPosition.getPositionId(), "LIMIT", "0.01", "0.1");
        await(() -> positions().size() == 1);
        // 0.1 of the 0.3 call closed leaves 0.2, in the instrument's 2 digits (not 0.19999999999999998)
        model.closePosition(positions().get(0).getPositionId(), "LIMIT", "0.01", "0.1");
        await(() -> positions().get(0).getQuantity() < 0.3);
        assertEquals(0.2, positions().get(0).getQuantity(), 0);
        // Long.MAX_VALUE / 2 as the settle time is later than every expiry, so all open options
        // are settled.
        server.options.settleExpired(Long.MAX_VALUE / 2);
        assertEquals(0, positions().size());
        // Only the call was still open at expiry, so one strike record is expected for BTC.
        assertEquals(1, api.getOptionHistoryStrikes(1, 20, null, null, "BTC").blockingFirst().data.getData().size());
        assertEquals(4, api.getOptionTradeHistory(1, 20, null, null, "").blockingFirst().data.getData().size());
        assertTrue(api.getOptionTransactionBills(1, 50, "", "").blockingFirst().data.getData().size() >= 8);

        // the history icon: the records page lists the orders; filtered to a day without any, only "No data" shows
        screen.get().findViewById(R.id.iv_history).performClick();
        ActivityController<io.lorravan.contract.sdk.tt.saas.option.OptionHistoryActivity> history = Robolectric.buildActivity(
                io.lorravan.contract.sdk.tt.saas.option.OptionHistoryActivity.class, shadowOf(screen.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment records = null;
        for (androidx.fragment.app.Fragment f : history.get().getSupportFragmentManager().getFragments()) {
            // The fragment whose arguments hold type 1 hosts the records list as its first child
            // fragment.
            if (f.getArguments() != null && f.getArguments().getInt("type") == 1) records = f.getChildFragmentManager().getFragments().get(0);
        }
        android.view.View page = records.requireView();
        androidx.recyclerview.widget.RecyclerView rows = page.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter().getItemCount() > 0);
        page.findViewById(R.id.iv_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter tap opens a date picker tagged "time" in the records fragment's child
        // manager.
        androidx.fragment.app.DialogFragment dates = (androidx.fragment.app.DialogFragment) records.getChildFragmentManager().findFragmentByTag("time");
        ((android.widget.TextView) dates.getDialog().findViewById(R.id.tvSelectStart)).setText("2025-01-01");
        ((android.widget.TextView) dates.getDialog().findViewById(R.id.tvSelectEnd)).setText("2025-01-01");
        // Start and end are both set to a single day before confirming, and the empty layout is
        // expected to take the list's full height.
        dates.getDialog().findViewById(R.id.btn_buy).performClick();
        android.view.View empty = page.findViewById(R.id.emptyLayout);
        await(() -> empty.getVisibility() == android.view.View.VISIBLE && empty.getHeight() > 0);
        assertEquals(rows.getHeight(), empty.getHeight());
        assertTrue(empty.getBackground() != null);
        history.pause().stop().destroy();
        screen.pause().stop().destroy();
        // OptionManager is shared across the process, so the btc ticker subscription is dropped
        // for later tests.
        OptionManager.INSTANCE.unsubscribeTicker("btcusdt");
    }
}
