/*
 * Checks ChooseCoinsActivity against a StandInServer started for the test on a local HTTPS port.
 * setUp points the system property, RetrofitClient's base URL and its "params" interceptor at the
 * server and stores a demo session token; tearDown undoes those in turn. The test waits for the
 * coin list, taps its only row, and checks that the activity returns that coin and finishes. await
 * polls with main-looper idles because the list fills from a network callback.
 */
package io.lorravan.contract.ui.activity.rmex_assets.choosecoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** Choosing the coin to deposit lists the main account's coins from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCoinsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // start(0) binds any free port; baseUrl() then reports the URL the client must use.
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // Registered under "params" so tearDown can remove the same entry; the interceptor list is
        // shared by every client instance.
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        // The stored session token for the demo account is what the requests authenticate with.
        SpUtils.putString(SessionConstants.loginSessionKey, server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN)));
    }

    @After
    public void tearDown() throws Exception {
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
    public void theMainAccountsCoinsAreListedAndTheTappedOneGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCoinsActivity.class)
                .putExtra("type", ChooseCoinsActivity.Companion.getToCb()).putExtra("forResultTag", true);
        ChooseCoinsActivity activity = Robolectric.buildActivity(ChooseCoinsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_coins);
        // The main account holds one coin on the server, so the list settles at exactly one row.
        await(() -> list.getAdapter().getItemCount() == 1);

        // measure(0, 0) passes an unspecified spec, and layout then gives the list a real size so
        // row views are created for the click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen coin comes back parcelled under "coinBean".
        LorravanUserBalances.AccountsBean.CurrenciesBean coin = shadowOf(activity).getResultIntent().getParcelableExtra("coinBean");
        assertEquals("USDT", coin.getDisplayCode());
        assertTrue(activity.isFinishing());
    }
}
