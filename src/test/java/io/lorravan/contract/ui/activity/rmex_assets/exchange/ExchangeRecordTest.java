/*
 * Checks the exchange record, detail and result screens against a StandInServer started on a local
 * HTTPS port. setUp slows the market, signs in the demo account through SpUtils and UserManager,
 * and makes one USDT to BTC conversion whose map later supplies the expected uuid. The list test
 * taps that record and checks the parcel sent to ExchangeDetailActivity; the result test opens
 * ExchangeResultActivity on the same uuid. The last test adds a very small conversion to check how
 * a tiny amount is shown. tearDown clears the user, the interceptor, the server and the property
 * in turn.
 */
package io.lorravan.contract.ui.activity.rmex_assets.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.saas.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.bean.all.ExchangeRecordBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.user.UserManager;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** A coin exchange on the stand-in server shows in the exchange records, opens its details, and on the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordTest {
    private StandInServer server;
    /**
     * The conversion made in setUp, as the server returned it; its "uuid" is what the screens must
     * show.
     */
    private Map<String, Object> exchange;

    @Before
    public void setUp() throws Exception {
        // Built without starting, so stepMillis is set before the market begins moving.
        server = new StandInServer(LocalTls.httpsServer());
        // no market step moves btc off the price the conversion below is checked at (0.01 BTC for 642.505 USDT)
        server.stepMillis = 600_000;
        // 642.505 USDT for 0.01 BTC fixes a price of 64250.5 USDT per BTC for every conversion in
        // a test.
        server.start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        State.Account demo = server.state.accounts.get(State.DEMO_LOGIN);
        String token = server.state.newToken(demo);
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        // UserManager needs a user carrying the same token; clearUser in tearDown keeps it from
        // reaching the next test.
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
        // Made before any screen opens, so the first load of the records already holds it.
        exchange = server.assets.convert(demo, "USDT", "BTC", "642.505");
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().clearUser();
        RetrofitClient.interceptors.remove("params");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    /**
     * Checks done up to 200 times with a 50 ms sleep and a main-looper idle each time, about ten
     * seconds, then asserts it one last time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theExchangeIsListedAndARowOpensItsDetails() throws Exception {
        ExchangeRecordActivity activity = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Only the setUp conversion exists, so the list settles at one row.
        await(() -> adapter.getData().size() == 1);
        ExchangeRecordBean.RowsBean row = (ExchangeRecordBean.RowsBean) adapter.getData().get(0);
        assertEquals(exchange.get("uuid"), row.getUuid());
        // The amount is a double, so it is compared within 1e-9 rather than exactly.
        assertEquals(0.01, row.getTargetChangeNum(), 1e-9);

        // measure(0, 0) passes an unspecified spec, and layout then gives the list a size so row
        // views exist for the click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap opens the detail screen, passing the row parcelled under "recordBean".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExchangeDetailActivity.class.getName(), next.getComponent().getClassName());
        ExchangeRecordBean.RowsBean sent = next.getParcelableExtra("recordBean");
        assertEquals(row.getUuid(), sent.getUuid());
    }

    @Test
    public void theResultScreenShowsWhatWasPaidAndGot() throws Exception {
        // s_unit 2 and t_unit 4 match the expected decimals: pay shows 642.50 with two and get
        // shows 0.0100 with four.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeResultActivity.class)
                .putExtra("exchangeId", (String) exchange.get("uuid"))
                .putExtra("s_unit", "2")
                .putExtra("t_unit", "4");
        ExchangeResultActivity activity = Robolectric.buildActivity(ExchangeResultActivity.class, intent).setup().get();
        TextView got = activity.findViewById(R.id.tv_get_amount);
        await(() -> got.getText().length() > 0);
        assertEquals("0.0100 BTC", got.getText().toString());
        // 642.505 is expected as "642.50", so the third decimal is cut rather than rounded up.
        assertEquals("642.50 USDT", ((TextView) activity.findViewById(R.id.tv_pay_amount)).getText().toString());
    }

    @Test
    public void aSmallExchangeShowsWhatItGotAsAPlainDecimal() throws Exception {
        // 0.05 USDT at 64250.5 comes to about 0.000000778 BTC, small enough to print in exponent
        // form as a double.
        server.assets.convert(server.state.accounts.get(State.DEMO_LOGIN), "USDT", "BTC", "0.05");
        ExchangeRecordActivity activity = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> adapter.getData().size() == 2);
        // The order of the two rows is not assumed; the small one is found by its amount being
        // below 0.001.
        int small = ((ExchangeRecordBean.RowsBean) adapter.getData().get(0)).getTargetChangeNum() < 0.001 ? 0 : 1;

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView got = list.findViewHolderForAdapterPosition(small).itemView.findViewById(R.id.tv_get_amount);
        // The expected text, "0.00000077", is the value cut at eight decimals rather than rounded
        // to 78, written as a plain decimal with a lowercase unit.
        assertEquals("0.00000077 btc", got.getText().toString());
    }
}
