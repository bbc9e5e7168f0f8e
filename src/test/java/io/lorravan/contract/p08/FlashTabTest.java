package io.lorravan.contract.p08;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.LightingCloseActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.LorravanModifyLossActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter.CurrentPositionAdapter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderPresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderView;
import io.lorravan.contract.ui.activity.StartUpActivity;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.view.MSwitchButton;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;
import io.lorravan.contract.common.http.LocalTls;

/**
 * The flash (lightning) page as the start reaches it (signed in, Contract tab, Lightning): the lever sheet sets the
 * lever, a market long by margin fills and is listed in the page's positions, whose row opens the close sheet and
 * the stop-loss sheet; the stop-loss reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashTabTest {
    private StandInServer server;
    private final List<String> toasts = new ArrayList<>();
    private final List<ActivityController<?>> started = new ArrayList<>();
    private LorravanMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        State.Account demo = server.state.accounts.get(State.DEMO_LOGIN);
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + server.state.newToken(demo) + "\"}", UserInfo.class));
        LoginManager.setAppHelper(new AppHelper() {
            @Override
            public void showToast(String msg, int duration) {
                toasts.add(msg);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<StartUpActivity> splash = Robolectric.buildActivity(StartUpActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        started.add(splash);
        await(() -> splash.get().isFinishing());
        ActivityController<LorravanMainActivity> c = Robolectric.buildActivity(LorravanMainActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        started.add(c);
        main = c.get();
        settle(500);
        main.findViewById(R.id.radioB_4).performClick();
        settle(500);
        main.findViewById(R.id.rbLighting).performClick();
        await(() -> shown(main.getWindow().getDecorView(), R.id.et_margin) != null);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : started) {
            try {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (IllegalStateException e) {
                // the home tab's coin card (MainCoinView) refuses to be torn down before it started
            }
        }
        LoginManager.setAppHelper(new AppHelper());
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    private void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) settle(100);
        assertTrue("timed out " + toasts, done.getAsBoolean());
    }

    /** The shown view with that id under v (the hidden pages hold views of the same ids). */
    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The flash page's position row: the row of the position list (adapter CurrentPositionAdapter) with a close button. */
    private static View positionRow(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof CurrentPositionAdapter) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View row = ((RecyclerView) v).getChildAt(i);
                if (row.findViewById(R.id.btn_liquidate) != null) return row;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = positionRow(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private <T extends android.app.Activity> T next(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    @Test
    public void aFlashLongIsListedAndItsRowClosesAndSetsTheStopLoss() throws Exception {
        shown(main.getWindow().getDecorView(), R.id.tv_position_model).performClick();
        settle(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etLever)).setText("20");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        settle(300);
        ((EditText) shown(main.getWindow().getDecorView(), R.id.et_margin)).setText("100");
        shown(main.getWindow().getDecorView(), R.id.btn_buy).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        await(() -> toasts.contains(main.getString(R.string.hyp_tiny_saas_open_position_success)));
        await(() -> positionRow(main.getWindow().getDecorView()) != null);
        View row = positionRow(main.getWindow().getDecorView());

        row.findViewById(R.id.btn_liquidate).performClick();
        LightingCloseActivity close = next(LightingCloseActivity.class);
        LorravanUserUsableBalances.UserPositionsBean item = close.getIntent().getParcelableExtra("item");
        assertEquals(2, item.getContractType());
        assertEquals(20, item.getLeverage());
        // 100 USDT of margin at 20x
        assertEquals(100, item.getMargin(), 1);
        assertEquals("BTC/USDT", ((TextView) close.findViewById(R.id.tv_coin)).getText().toString());

        row.findViewById(R.id.btn_modify_profit_loss).performClick();
        LorravanModifyLossActivity loss = next(LorravanModifyLossActivity.class);
        ((MSwitchButton) loss.findViewById(R.id.switch_button_zs)).setChecked(true);
        long stop = (long) Math.floor(server.state.coin("btc").price * 0.99);
        ((EditText) loss.findViewById(R.id.et_stopLossPrice)).setText(String.valueOf(stop));
        loss.findViewById(R.id.btn_buy).performClick();
        await(() -> toasts.contains(main.getString(R.string.hyp_tiny_saas_setting_success)));
        LorravanUserUsableBalances[] account = new LorravanUserUsableBalances[1];
        new OrderPresenter(new OrderView() {
            @Override public void showUsableBalances(LorravanUserUsableBalances b) { account[0] = b; }
            @Override public void onOrderPlaced() { }
            @Override public void showHttpMsg(String msg) { }
            @Override public void showDialogLoading() { }
            @Override public void hideDialogLoading() { }
        }, main).loadAccountInfo(2, 1);
        await(() -> account[0] != null);
        assertEquals(stop, account[0].getUserPositions().get(0).getStopLossPrice(), 1e-6);
    }
}
