package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request1.HttpRequestClient;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.viewmodel.InfinitePositionViewModel;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** Claiming demo funds: the dialog shows the grant the server offers and confirming credits it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DemoDepositTest {
    private StandInServer server;
    /**
     * Kept so the test can read balances straight from the server's state after the claim.
     */
    private State.Account demo;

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
        demo = server.state.accounts.get(State.DEMO_LOGIN);
        // The token is minted on the server for this account, so no login request is needed.
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + server.state.newToken(demo) + "\"}", UserInfo.class));
        // Discards toasts so the test does not depend on how they are shown.
        LoginManager.setAppHelper(new AppHelper() {
            @Override
            public void showToast(String msg, int duration) {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.interceptors.remove("params");
        HttpRequestClient.interceptors.remove("params");
        LoginManager.setAppHelper(new AppHelper());
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void confirmingTheOfferedGrantCreditsTheDemoAccount() throws Exception {
        // A FragmentActivity is needed because the dialog is shown through the support fragment
        // manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array, because a Java lambda can only capture effectively final locals but
        // may still change an array's contents.
        boolean[] closed = {false};
        MockRechargeDialog dialog = MockRechargeDialog.Companion.newInstance(() -> {
            closed[0] = true;
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "mock");
        // Idling lets the show transaction commit, so requireView() has a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        TextView amount = dialog.requireView().findViewById(R.id.tvAmount);
        // String.valueOf turns the CharSequence text into a String for the comparison with
        // "10000".
        await(() -> "10000".equals(String.valueOf(amount.getText())));

        dialog.requireView().findViewById(R.id.tvConfirm).performClick();
        await(() -> closed[0]);
        // compareTo ignores scale, so "10000" and "10000.00" count as equal, which
        // BigDecimal.equals would not.
        assertEquals(0, new BigDecimal("10000").compareTo(demo.balance("simulated", "USDT")));

        // the demo account (modeType 0) shows the claimed funds; the live account keeps its own balance
        InfinitePositionViewModel demoAccount = new InfinitePositionViewModel();
        demoAccount.loadPositions(0);
        await(() -> demoAccount.usableBalances().getValue() != null);
        assertEquals(10000, demoAccount.usableBalances().getValue().getAvailable(), 1e-6);
        InfinitePositionViewModel liveAccount = new InfinitePositionViewModel();
        liveAccount.loadPositions(2);
        await(() -> liveAccount.usableBalances().getValue() != null);
        // Compared with whatever swap balance the server holds, not with a fixed number.
        assertEquals(demo.balance("swap", "USDT").doubleValue(), liveAccount.usableBalances().getValue().getAvailable(), 1e-6);
    }
}
