/*
 * Opens and closes a BTC contract position through HttpRequestHelper against a StandInServer. It
 * then loads page 1 through ContractWinRecordPresenter and checks that the closed position is the
 * only row. setUp logs the demo account in with a token minted by the server state. It also puts
 * CommonParamsInterceptor under the key "params" in both clients' static interceptor maps, which
 * tearDown removes. Async results are awaited with a polling loop that idles the main looper
 * between checks.
 */
package io.lorravan.contract.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.base.PagedListView;
import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.HttpRequestClient;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;
import okhttp3.Call;
import paging.PageData;

/** The win record: a position the user closed is listed among the finished positions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WinRecordTest {
    private StandInServer server;
    private PageData<UserPositionsBean> page;

    @Before
    public void setUp() throws Exception {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        // start(0) returns the server here, so it is chained with construction.
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // The interceptor maps are static, so these entries stay in place for later tests unless
        // tearDown removes the same key.
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        HttpRequestClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        State.Account demo = server.state.accounts.get(State.DEMO_LOGIN);
        // The login goes straight through onLoginSuccess with a UserInfo that holds only an access
        // token the server state issued for the demo account.
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + server.state.newToken(demo) + "\"}", UserInfo.class));
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.interceptors.remove("params");
        HttpRequestClient.interceptors.remove("params");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 10 ms, about fifteen seconds, idling the main looper before each
        // sleep.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private String submit(String url, Map<String, String> params) throws InterruptedException {
        // A one-element array lets the anonymous callback hand back the result. A failure stores
        // "failed", so await ends in both cases.
        String[] answer = new String[1];
        HttpRequestHelper.getInstance().submitSimple(url, params, false, new ResponseCallback() {
            @Override
            public void onSuccess(String respContent) {
                answer[0] = respContent;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                answer[0] = "failed";
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void aClosedPositionIsListed() throws Exception {
        Map<String, String> open = new TreeMap<>();
        open.put("direction", "long");
        open.put("leverage", "10");
        open.put("quantity", "0.01");
        open.put("quantityUnit", "1");
        open.put("positionType", "execute");
        open.put("contractType", "1");
        // The open response's data field holds the new position's id. The close path takes that id
        // as its last segment.
        String id = JsonParser.parseString(submit("v1/cfd/trade/btc/open", open)).getAsJsonObject().get("data").getAsString();
        submit("v1/cfd/trade/btc/close/" + id, new TreeMap<>());

        Context context = RuntimeEnvironment.getApplication();
        // ContractWinRecordPresenter is an inner class, so it needs an enclosing activity
        // instance, which is only constructed and never started.
        ContractWinRecordActivity.ContractWinRecordPresenter presenter = new ContractWinRecordActivity().new ContractWinRecordPresenter(
                context, new PagedListView<UserPositionsBean>() {
                    // Only onPageLoaded keeps the result. A load error is rethrown as an
                    // AssertionError so the test fails at once.
                    @Override public void onPageLoaded(PageData<UserPositionsBean> p) { page = p; }
                    @Override public void onLoadError(Throwable e) { throw new AssertionError(e); }
                    @Override public void onLoadSuccess(List<UserPositionsBean> datas) { }
                    @Override public void showHttpMsg(String msg) { }
                    @Override public void showDialogLoading() { }
                    @Override public void hideDialogLoading() { }
                });
        // The presenter's refreshLayout is given a standalone SwipeRefreshLayout because no
        // activity view is inflated here.
        presenter.refreshLayout = new SwipeRefreshLayout(context);
        presenter.requestPage(1);
        await(() -> page != null);
        // Exactly one row, the position opened and closed above. String.valueOf lets its id
        // compare with the string from the open response.
        assertEquals(1, page.getList().size());
        assertEquals(id, String.valueOf(page.getList().get(0).getId()));
        assertEquals("close", page.getList().get(0).getStatus());
    }
}
