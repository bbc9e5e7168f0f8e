/*
 * Runs the current-orders plan-order flow against a local HTTPS server, with the demo account
 * logged in through io.lorravan.login.LoginManager. Orders are placed with raw HttpRequestHelper
 * requests and listed through TradeHelper.INSTANCE.loadPlanOrders, reaching the Page fake that
 * setUp attaches through a ContractHistoryPresenter. Cancelling all "plan" orders must refresh the
 * page once and leave the "planTrigger" order listed. A refused cancel must pass the server's
 * message to the toast hook without refreshing. Toasts are captured by an AppHelper set on the
 * SDK's LoginManager, and tearDown resets this shared static state.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.ContractHistoryBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.HttpRequestClient;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter.ContractHistoryPresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;
import okhttp3.Call;
import paging.PageData;
import saas.profitloss.ContractHistoryCallback;

/** The current-orders page: its plan orders load through TradeHelper, and cancels reload the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CurrentOrdersTest {
    /**
     * Every toast text shown during the test, in order.
     */
    private final List<String> messages = new ArrayList<>();
    private final Page page = new Page();
    private StandInServer server;

    /** The page as the presenters see it. */
    static class Page implements ContractHistoryCallback {
        PageData<ContractHistoryBean> loaded;
        int refreshes;

        public void refresh() { refreshes++; }
        public void onPageLoaded(PageData<ContractHistoryBean> data) { loaded = data; }
        public void onLoadError(Throwable e) { }
        public void onLoadSuccess(List<ContractHistoryBean> data) { }
        public void showHttpMsg(String msg) { }
        public void showDialogLoading() { }
        public void hideDialogLoading() { }
    }

    @Before
    public void setUp() throws Exception {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        HttpRequestClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        // Two LoginManager classes are used: this one holds the session, while the imported SDK
        // one carries the toast hook.
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        State.Account demo = server.state.accounts.get(State.DEMO_LOGIN);
        // The session user is parsed from JSON holding only the server-issued token.
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + server.state.newToken(demo) + "\"}", UserInfo.class));
        LoginManager.setAppHelper(new AppHelper() {
            @Override
            public void showToast(String msg, int duration) {
                messages.add(msg);
            }
        });
        // The presenter itself is not kept; the test relies only on what attachView wires up.
        new ContractHistoryPresenter().attachView(page);
    }

    @After
    public void tearDown() throws Exception {
        // Detached so the static planOrders does not hold this test's Page into the next test.
        TradeHelper.planOrders.detachView();
        RetrofitClient.interceptors.remove("params");
        HttpRequestClient.interceptors.remove("params");
        // A plain AppHelper replaces the recording one, so later code no longer adds to this
        // instance's list.
        LoginManager.setAppHelper(new AppHelper());
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    /**
     * Up to 1500 rounds of idling the main looper and sleeping 10 ms, about 15 s, then a final
     * assert that fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A long order on btc as the trade page places it ("execute" limit / "plan"), priced so it stays open. */
    private void placeOrder(String positionType, String priceField, double price) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("direction", "long");
        params.put("leverage", "10");
        params.put("quantity", "0.01");
        params.put("positionType", positionType);
        params.put(priceField, String.valueOf(price));
        // Set only on success; a failed request leaves it false and the await below times out.
        boolean[] done = {false};
        HttpRequestHelper.getInstance().request("v1/cfd/trade/btc/open", params, false, new ResponseCallback() {
            @Override
            public void onSuccess(String respContent) { done[0] = true; }

            @Override
            public void onFailure(Call call, IOException e) { }
        });
        await(() -> done[0]);
    }

    private PageData<ContractHistoryBean> loadPlanOrders(String type) throws Exception {
        // Cleared so await sees the page from this request, not the one before.
        page.loaded = null;
        TradeHelper.INSTANCE.loadPlanOrders(null, type, 1, 1);
        await(() -> page.loaded != null);
        return page.loaded;
    }

    @Test
    public void planOrdersLoadAndCancelAllEmptiesThePage() throws Exception {
        double price = server.state.coin("btc").price;
        // A limit buy at half the market price, floored, does not fill, and a trigger at twice the
        // price does not fire, so both orders stay open.
        placeOrder("execute", "openPrice", Math.floor(price / 2));
        placeOrder("plan", "triggerPrice", price * 2);
        // the page's tabs: "plan" (its limit-order rows) lists the resting limit order, "planTrigger" the plan order
        PageData<ContractHistoryBean> first = loadPlanOrders("plan");
        assertEquals(1, first.getTotal());
        assertEquals("plan", first.getData().get(0).getUserPositionsBean().getPositionType());
        assertEquals(Math.floor(price / 2), first.getData().get(0).getUserPositionsBean().getOpenPrice(), 0);
        assertEquals("planTrigger", loadPlanOrders("planTrigger").getData().get(0).getUserPositionsBean().getPositionType());

        // Cancels only the "plan" tab; after exactly one refresh, that tab is empty and the
        // trigger order is still listed.
        TradeHelper.INSTANCE.cancelAllPlanOrders("plan");
        await(() -> page.refreshes == 1);
        assertEquals(0, loadPlanOrders("plan").getTotal());
        assertEquals(1, loadPlanOrders("planTrigger").getTotal());
    }

    @Test
    public void aRefusedCancelShowsTheServerMessageWithoutReloading() throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        // No order was placed in this test, so the server refuses cancelling order 42;
        // CancelOrderCallback must show its message and not call refresh.
        params.put("contractType", "1");
        params.put("positionType", "plan");
        HttpRequestHelper.getInstance().request("v1/cfd/trade/btc/cancel/42", params, false,
                new CancelOrderCallback(new ConfirmDialog(), page));
        // Waits for the first toast, and only then checks that no refresh happened.
        await(() -> !messages.isEmpty());
        assertEquals(0, page.refreshes);
    }
}
