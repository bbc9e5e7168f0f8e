/*
 * Checks WithdrawHistoryActivity paging against a StandInServer started on a local HTTPS port with
 * the demo account signed in through SpUtils and UserManager. setUp seeds 25 records of type 2
 * with amounts 1 to 25, plus one of type 1 for 500 that the list must not show. The test waits for
 * a first page of 20, lays the list out tall enough to reach its end so it asks for more, and then
 * expects 25 rows with the newest first. tearDown clears the user, the interceptor, the server and
 * the property in turn.
 */
package io.lorravan.contract.ui.activity.rmex_assets.history;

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

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The withdraw history screen pages through the demo user's withdrawals on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawHistoryTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        // The demo account is both the one signed in and the one the records are seeded on.
        State.Account demo = server.state.accounts.get(State.DEMO_LOGIN);
        String token = server.state.newToken(demo);
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
        // Amounts 1 to 25 are added in order, so the last one added, 25, is the newest.
        for (int i = 1; i <= 25; i++) {
            server.assets.addRecord(demo, 2, "USDT", new BigDecimal(i), "0x52908400098527886E0F7030069857D2E4169EE7");
        }
        // The 500 record of type 1 must stay out of this list, since the count below settles at
        // 25.
        server.assets.addRecord(demo, 1, "USDT", new BigDecimal("500"), "0x52908400098527886E0F7030069857D2E4169EE7");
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
    public void withdrawalsLoadTwentyAtATimeNewestFirstUntilAShortPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawHistoryActivity.class)
                .putExtra("type", ChooseCoinsActivity.Companion.getToTb());
        WithdrawHistoryActivity activity = Robolectric.buildActivity(WithdrawHistoryActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.hyp_tiny_saas_asset_withdraw_history),
                ((CommonHeaderView) activity.findViewById(R.id.chv)).getTvTitle().getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The adapter may not be set at first, so the null check keeps the wait from throwing
        // before the first page of 20 lands.
        await(() -> adapter != null && adapter.getData().size() == 20);

        // showing the end of the first page asks for the next one
        list.measure(0, 0);
        // A 100000-pixel height lays out every row, including the last, which is what triggers the
        // load of the next page.
        list.layout(0, 0, 1080, 100000);
        // 20 from the first page plus 5 from the second; a page shorter than 20 is the last one.
        await(() -> adapter.getData().size() == 25);

        // Laid out again so the rows from the second page are bound before a holder is read.
        list.layout(0, 0, 1080, 100000);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount);
        // Row 0 holds the newest record, amount 25, shown without decimals.
        assertEquals("25", first.getText().toString());
    }
}
