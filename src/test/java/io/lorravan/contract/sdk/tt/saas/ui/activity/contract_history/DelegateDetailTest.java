package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.HttpRequestClient;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.container.FragmentContainerActivity;
import io.lorravan.contract.sdk.tt.saas.ui.container.FragmentContainerBuilder;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;
import okhttp3.Call;

/** A history order's detail, opened as its history row opens it, shows the stored order and its fill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DelegateDetailTest {
    /**
     * A new server is made for each test and started on port 0, so the system picks a free port.
     * baseUrl() then reports that port, and tearDown shuts the server down.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        // Cleared again in tearDown, so the property never outlives this test.
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // Both clients get the interceptor under the key "params". tearDown removes it by that
        // same key.
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        HttpRequestClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        // The token is minted directly in the server's state for the demo account, so no login
        // request is made. onLoginSuccess then stores it as the session's access token.
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserInfo.class));
        // The order below has a limit of 60000, which is above this market price of 50000.
        server.state.coin("btc").price = 50000;
        LorravanCoinsConfig btc = new LorravanCoinsConfig();
        btc.setBase("btc");
        btc.setName("btc");
        btc.setQuote("usdt");
        // pricePrecision 2 is why the prices below are expected as "60000.00", with two decimals.
        btc.setPricePrecision(2);
        btc.setOneLotSize(0.001);
        CoinConfigManager.INSTANCE.setCoins(Collections.singletonList(btc));
    }

    @After
    public void tearDown() throws Exception {
        // Empties the singleton coin list so the btc config does not leak into the next test.
        CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
        RetrofitClient.interceptors.remove("params");
        HttpRequestClient.interceptors.remove("params");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void aFilledLimitOrderShowsItsPriceFeeAndFill() throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("direction", "long");
        params.put("leverage", "10");
        params.put("quantity", "0.01");
        params.put("openPrice", "60000");
        // The callback adds either the response body or "failed". await stops on whichever arrives
        // first.
        List<String> placed = new ArrayList<>();
        HttpRequestHelper.getInstance().request("v1/cfd/trade/btc/open", params, false, new ResponseCallback() {
            @Override public void onSuccess(String body) { placed.add(body); }
            @Override public void onFailure(Call call, IOException e) { placed.add("failed"); }
        });
        await(() -> !placed.isEmpty());
        // The order id is read from the response's "data" field. If the request failed, this line
        // throws instead of the test waiting any longer.
        long orderId = JsonParser.parseString(placed.get(0)).getAsJsonObject().get("data").getAsLong();

        // As HistoryDelegateFragment's row click does.
        Activity history = Robolectric.buildActivity(Activity.class).setup().get();
        // launch() only records a started Intent on the host activity. The next two lines fetch
        // that Intent from the shadow and build the real container activity from it.
        new FragmentContainerBuilder(history, "DelegateDetail")
                .setIntent(new Intent().putExtra("orderId", orderId).putExtra("positionType", "execute")).launch();
        Intent started = shadowOf(history).getNextStartedActivity();
        FragmentContainerActivity detail = Robolectric.buildActivity(FragmentContainerActivity.class, started).setup().get();

        TextView dealValue = detail.findViewById(R.id.tvDealValue);
        // The deal value is set only after the detail data has loaded, so its text being non-empty
        // is the sign that the screen is filled.
        await(() -> dealValue.getText().length() > 0);
        assertEquals(detail.getString(R.string.hyp_tiny_saas_option_order_limit), text(detail, R.id.tvDelegateType));
        assertEquals("60000.00", text(detail, R.id.tvDelegateValue));
        assertEquals("60000.00", dealValue.getText().toString());
        assertEquals("0.01", text(detail, R.id.tvDealAmont));
        // Worked number: a notional of 0.01 × 60000 = 600, and 0.05% of 600 = 0.3.
        assertEquals("0.3", text(detail, R.id.tvFee));
        RecyclerView fills = detail.findViewById(R.id.recycler_view);
        // The adapter holds two items for this one filled order.
        assertEquals(2, fills.getAdapter().getItemCount());
        // the fills' heading names each column (only the quantity's was there)
        android.view.ViewGroup heading = (android.view.ViewGroup) detail.findViewById(R.id.numberTextView17).getParent();
        assertEquals(detail.getString(R.string.hyp_tiny_saas_kline_time), ((TextView) heading.getChildAt(0)).getText().toString());
        assertEquals(detail.getString(R.string.hyp_tiny_saas_price), ((TextView) heading.getChildAt(1)).getText().toString());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 1500 times. Each round idles the main looper and then sleeps 10 ms, so the wait
     * lasts at least about 15 s. The final assertion turns a condition that never became true into
     * a "timed out" failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
