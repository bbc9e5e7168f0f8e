/*
 * Places limit buys on btcusdt through SpotTradeViewModel against a local HTTPS server, with a
 * session for the demo account logged in by password. Each call's answer arrives on a LiveData
 * that await polls while idling the main looper. A buy below the market rests as a NEW open order,
 * and one at or above it fills, so no order stays open and the deal history has a btcusdt row. A
 * quantity beyond the balance is refused and nothing is left open.
 */
package io.lorravan.contract.sdk.tt.saas.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.all.SpotEntrustBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** Spot orders through SpotTradeViewModel and SpotApi against the stand-in server, as the demo account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpotOrderTest {
    private StandInServer server;
    /**
     * A fresh view model per test, so its buy LiveData starts empty and holds only the one order
     * each test places.
     */
    private SpotTradeViewModel vm;

    @Before
    public void setUp() throws Exception {
        // Initialised first, with the plain Application set in @Config, before the HTTP client is
        // configured.
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        State st = server.state;
        // checkPassword turns the demo login and password into the account that the session token
        // is issued for.
        SpUtils.putString(SessionConstants.loginSessionKey, st.newToken(st.checkPassword(State.DEMO_LOGIN, State.DEMO_PASSWORD)));
        vm = new SpotTradeViewModel();
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.interceptors.remove("params");
        SpUtils.remove(SessionConstants.loginSessionKey);
        server.shutdown();
    }

    /**
     * Waits at most 10 s of wall time for a non-null value, idling the main looper so values
     * posted from network threads are delivered. A LiveData that still holds an earlier value
     * returns at once, which is why openOrders clears it first.
     */
    private static <T> T await(LiveData<T> live) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (live.getValue() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return live.getValue();
    }

    private List<SpotEntrustBean> openOrders() throws InterruptedException {
        // Cleared so await waits for this request's answer rather than returning the previous one.
        vm.getCurrentEntrustLiveData().setValue(null);
        vm.requestCurrentEntrust(20, 1, null, null, null, null, null, null);
        return await(vm.getCurrentEntrustLiveData()).getOrders().getRows();
    }

    @Test
    public void aLimitBuyBelowTheMarketRestsInTheOpenOrders() throws Exception {
        // true means the server accepted the order; the open list is then queried separately.
        assertTrue(await(placeBuy("60000", "0.01")));
        List<SpotEntrustBean> open = openOrders();
        assertEquals(1, open.size());
        assertEquals("BUY", open.get(0).getSide());
        assertEquals(60000.0, open.get(0).getPrice(), 0.0);
        assertEquals("NEW", open.get(0).getState());
    }

    @Test
    public void aLimitBuyAtOrAboveTheMarketFillsAtOnce() throws Exception {
        assertTrue(await(placeBuy("70000", "0.01")));
        assertTrue(openOrders().isEmpty());
        vm.hisDeals(20, 1, null, null);
        assertEquals("btcusdt", await(vm.getDealHisLiveData()).getRows().get(0).getSymbol());
    }

    @Test
    public void anOrderBeyondTheBalanceIsRefused() throws Exception {
        // 100 BTC at 60000 is 6,000,000 usdt. On refusal the LiveData gets false rather than
        // staying null, so await still returns.
        assertFalse(await(placeBuy("60000", "100")));
        assertTrue(openOrders().isEmpty());
    }

    /**
     * Returns the view model's buy LiveData, which await watches for the server's answer.
     */
    private LiveData<Boolean> placeBuy(String price, String quantity) {
        vm.spotBuy("LIMIT", "BASE", "btcusdt", null, price, quantity);
        return vm.getBuyLiveData();
    }
}
