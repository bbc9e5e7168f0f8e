package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.ContractHistoryBean;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request1.HttpRequestClient;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter.CurrentOrdersPresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter.HistoryPresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderPresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderView;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;
import paging.PageData;
import saas.profitloss.ContractHistoryCallback;

/**
 * Perpetual contract jobs through the app's presenters and view model against the stand-in server:
 * placing, listing and cancelling orders, TP/SL on a position and the order history pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContractTradeTest {
    private StandInServer server;
    private Activity activity;
    /**
     * Filled by the AppHelper installed in setUp, in the order the toasts arrive.
     */
    private final List<String> toasts = new ArrayList<>();

    /** What the order screen and the order lists are told. */
    private static class Screen implements OrderView, ContractHistoryCallback {
        /**
         * placed and refreshed count their callbacks. balances and page keep only the latest value
         * delivered.
         */
        int placed;
        int refreshed;
        LorravanUserUsableBalances balances;
        PageData<ContractHistoryBean> page;

        @Override public void showUsableBalances(LorravanUserUsableBalances b) { balances = b; }
        @Override public void onOrderPlaced() { placed++; }
        @Override public void refresh() { refreshed++; }
        @Override public void onPageLoaded(PageData<ContractHistoryBean> p) { page = p; }
        /**
         * Load errors are ignored. A failing request therefore shows up as an await timeout, not
         * as an error.
         */
        @Override public void onLoadError(Throwable e) { }
        @Override public void onLoadSuccess(List<ContractHistoryBean> datas) { }
        @Override public void showHttpMsg(String msg) { }
        @Override public void showDialogLoading() { }
        @Override public void hideDialogLoading() { }
    }

    @Before
    public void setUp() throws Exception {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        // The server is built without being started, so stepMillis can be set before start(0).
        server = new StandInServer(LocalTls.httpsServer());
        // no market step moves the price set below (the margins and fees are checked to the cent)
        server.stepMillis = 600_000;
        server.start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        HttpRequestClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserInfo.class));
        // Records each toast instead of showing it. tearDown puts back a plain AppHelper.
        LoginManager.setAppHelper(new AppHelper() {
            @Override
            public void showToast(String msg, int duration) {
                toasts.add(msg);
            }
        });
        // A bare activity that OrderPresenter is given as its context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set after the server has started, on the server's own state for btc.
        server.state.coin("btc").price = 50000;
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.interceptors.remove("params");
        LoginManager.setAppHelper(new AppHelper());
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    /**
     * Up to 1500 rounds of idling the main looper and sleeping 10 ms. It then asserts the
     * condition, failing with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A long of 0.01 BTC at 10x: market when price is empty, else a limit at that price. */
    private void placeLong(Screen screen, String price, String leverage) throws InterruptedException {
        // Counts placements and toasts together, so the wait ends on either an accepted order or a
        // refusal.
        int before = screen.placed + toasts.size();
        new OrderPresenter(screen, activity).openPosition("btc", 1, "long", Integer.parseInt(leverage), "1", "0.01",
                "execute", "", "", "", "", "", price, "", "", "", "", "", "", "");
        await(() -> screen.placed + toasts.size() > before);
    }

    @Test
    public void limitOrderRestsInOpenOrdersUntilCancelled() throws Exception {
        Screen screen = new Screen();
        // 45000 is below the 50000 market. The long limit is expected to wait and not fill.
        placeLong(screen, "45000", "10");
        assertEquals(1, screen.placed);

        CurrentOrdersPresenter orders = new CurrentOrdersPresenter();
        orders.attachView(screen);
        orders.loadCurrentOrders("btc", "execute", 1, 1);
        await(() -> screen.page != null);
        assertEquals(1, screen.page.getTotal());
        LorravanUserUsableBalances.UserPositionsBean order = screen.page.getData().get(0).getUserPositionsBean();
        assertEquals(45000, order.getOrderPrice(), 0);
        assertEquals("wait", order.getStatus());

        // Cancelling all orders triggers one refresh callback, which the next line waits for.
        orders.cancelAllOrders(null);
        await(() -> screen.refreshed == 1);
        // Cleared so that the await below sees the reloaded page and not the first one.
        screen.page = null;
        orders.loadCurrentOrders("btc", "execute", 1, 1);
        await(() -> screen.page != null);
        assertEquals(0, screen.page.getTotal());
    }

    @Test
    public void marketOrderOpensAPositionAndTakesItsMargin() throws Exception {
        Screen screen = new Screen();
        placeLong(screen, "", "10");
        new OrderPresenter(screen, activity).loadAccountInfo(2, 1);
        await(() -> screen.balances != null);
        assertEquals(1, screen.balances.getUserPositions().size());
        // filled at the market price of the moment (the stand-in market may have stepped from 50000 meanwhile)
        double open = screen.balances.getUserPositions().get(0).getOpenPrice();
        // At 50000 the margin is 0.01 × 50000 / 10 = 50 USDT.
        assertEquals(0.01 * open / 10, screen.balances.getTotalMargin(), 1e-6);
        // 5000 USDT less the margin (0.01 * price / 10) and the 0.05% fee
        assertEquals(5000 - 0.01 * open / 10 - 0.01 * open * 0.0005, screen.balances.getAvailable(), 1e-6);
    }

    @Test
    public void leverageAboveTheCoinsMaximumIsRefused() throws Exception {
        Screen screen = new Screen();
        // The leverage is taken from the server's own maximum plus one, so the test keeps working
        // if that limit changes.
        placeLong(screen, "", String.valueOf(server.state.coin("btc").maxLeverage + 1));
        assertEquals(0, screen.placed);
        // The toast text is used as the assertion message, so a failure shows what was actually
        // said.
        assertTrue(toasts.get(0), toasts.get(0).startsWith("Leverage must be between"));
    }

    @Test
    public void takeProfitMustLieAboveTheMarketForALong() throws Exception {
        Screen screen = new Screen();
        placeLong(screen, "", "10");
        String positionId = String.valueOf(firstPositionId(screen));
        PermanentProfitLossViewModel model = new PermanentProfitLossViewModel();
        List<Boolean> added = new ArrayList<>();
        // observeForever needs no lifecycle owner. The list keeps every result in the order it was
        // emitted.
        model.getProfitLossAddOne().observeForever(added::add);

        Map<String, String> params = new HashMap<>();
        params.put("positionId", positionId);
        params.put("stopType", "1");
        // A take-profit at 49000, below the 50000 market, is expected to be refused (false).
        params.put("stopProfitWorkingPrice", "49000");
        model.addProfitLoss(params);
        await(() -> added.size() == 1);
        assertFalse(added.get(0));

        // The same map is reused, so positionId and stopType carry over. A 55000 take-profit above
        // the market, with a 48000 stop-loss below it, is expected to be accepted.
        params.put("stopProfitWorkingPrice", "55000");
        params.put("stopLossWorkingPrice", "48000");
        model.addProfitLoss(params);
        await(() -> added.size() == 2);
        assertTrue(added.get(1));

        model.getProfitLossContractData("current", "", 1, 15, false, null, null);
        await(() -> model.getProfitLossContractList().getValue() != null);
        ContractHistoryBean row = model.getProfitLossContractList().getValue().getData().get(0);
        // The first listed TP/SL row should carry the accepted 55000 and not the refused 49000.
        assertEquals(55000, row.getPermanentProfitLossBean().getStopProfitWorkingPrice(), 0);
    }

    /**
     * Needs a position to have been placed first; it returns the id of the first position in the
     * account.
     */
    private long firstPositionId(Screen screen) throws InterruptedException {
        new OrderPresenter(screen, activity).loadAccountInfo(2, 1);
        await(() -> screen.balances != null);
        return screen.balances.getUserPositions().get(0).getId();
    }

    @Test
    public void historyPagesHoldFifteenCancelledOrdersEach() throws Exception {
        Screen screen = new Screen();
        // Each placement is awaited before the next begins, so all 17 limit longs at 40000 are on
        // the server before the cancel.
        for (int i = 0; i < 17; i++) placeLong(screen, "40000", "10");
        CurrentOrdersPresenter orders = new CurrentOrdersPresenter();
        orders.attachView(screen);
        orders.cancelAllOrders(null);
        await(() -> screen.refreshed == 1);

        HistoryPresenter history = new HistoryPresenter();
        history.attachView(screen);
        // The call with true and 2 reports all 17 cancelled orders in its total while returning 2
        // rows.
        history.load("btc", "execute", null, null, true, 2);
        await(() -> screen.page != null);
        assertEquals(17, screen.page.getTotal());
        assertEquals(2, screen.page.getData().size());

        screen.page = null;
        // The call with false and 1 reports a total of 0.
        history.load("btc", "execute", null, null, false, 1);
        await(() -> screen.page != null);
        assertEquals(0, screen.page.getTotal());
    }
}
