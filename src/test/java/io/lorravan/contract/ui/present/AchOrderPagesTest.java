/*
 * Checks that OtcOrderPresenter loads the first page of a user's ACH orders from a local HTTPS
 * server and clears the refresh indicator. setUp wires the app runtime, the server's base URL, the
 * common-params interceptor and a logged-in session holding a token that the server issued for the
 * demo account. The test then pumps the main looper until the presenter's page callback fires.
 */
package io.lorravan.contract.ui.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import io.lorravan.contract.base.PagedListView;
import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;
import paging.PageData;

/** The ACH order list: the presenter loads the user's on-ramp orders page by page and stops the refresh indicator. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AchOrderPagesTest {
    /**
     * Started on a free port for each test and shut down in tearDown.
     */
    private StandInServer server;
    /**
     * Written by the view's onPageLoaded; the polling loop stops once it is set.
     */
    private PageData<OTCOrderDetailBean> loaded;

    @Before
    public void setUp() throws Exception {
        // The runtime is initialised with the test application before the HTTP client or the login
        // session is touched.
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        // Port 0 lets the server pick any free port; baseUrl() then reports the one it chose.
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // Registered under "params" in RetrofitClient's static interceptor map, so tearDown
        // removes it by the same key and later tests do not inherit it.
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        State.Account demo = server.state.accounts.get(State.DEMO_LOGIN);
        // A UserInfo holding only an access token that the server issued for the demo account, so
        // the presenter's requests are made as that user.
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + server.state.newToken(demo) + "\"}", UserInfo.class));
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.interceptors.remove("params");
        // Shuts the server down and clears the base URL property so the next test starts from
        // scratch.
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void loadsTheAchOrdersPageByPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OtcOrderPresenter presenter = new OtcOrderPresenter(context, new PagedListView<OTCOrderDetailBean>() {
            @Override
            public void onPageLoaded(PageData<OTCOrderDetailBean> page) {
                loaded = page;
            }

            @Override
            public void onLoadError(Throwable e) {
                // Any load error fails the test with the underlying exception.
                throw new AssertionError(e);
            }

            @Override
            public void onLoadSuccess(List<OTCOrderDetailBean> datas) {
            }

            @Override public void showHttpMsg(String msg) { }
            @Override public void showDialogLoading() { }
            @Override public void hideDialogLoading() { }
        });
        presenter.refreshLayout = new SwipeRefreshLayout(context);
        // Starts refreshing so the test can check that the presenter stops the indicator.
        presenter.refreshLayout.setRefreshing(true);

        // Asks for page 1 of the orders on the "ach" platform.
        presenter.loadByPlatform(1, "ach");
        // Polls up to 1500 × 10 ms, about 15 s, letting posted main-thread callbacks run between
        // sleeps.
        for (int i = 0; i < 1500 && loaded == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no page", loaded != null);
        // The server holds two ACH orders for the demo account.
        assertEquals(2, loaded.getTotal());
        assertEquals("USDT", loaded.getList().get(0).getCoinName());
        // Idles once more in case stopping the refresh was posted after the page callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(presenter.refreshLayout.isRefreshing());
    }
}
