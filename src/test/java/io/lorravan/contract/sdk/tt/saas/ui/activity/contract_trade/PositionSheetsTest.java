/*
 * Drives the sheets opened on an open perpetual position (margin change, close, and
 * take-profit/stop-loss) and a closed position's history detail, against a StandInServer on a
 * local HTTPS port. setUp logs the demo account in with a token the server mints, points both HTTP
 * clients at the server and registers a single btc coin config; tearDown undoes each of these.
 * Four of the five tests first open a long via openLong, which drives OrderPresenter against the
 * Screen recorder and then reads the position back through position(). The await helper runs the
 * main looper so callbacks posted from network threads can land while the test waits.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.os.Bundle;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.io.IOException;

import okhttp3.Call;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.HttpRequestClient;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.HistoryPositionDetailFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderPresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderView;
import io.lorravan.contract.ui.activity.TestActivity;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The sheets of an open perpetual position (margin, close) and its history detail, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PositionSheetsTest {
    /**
     * Created and started on port 0, meaning any free port, for each test and shut down after it;
     * setUp and the tests read and change its state field directly.
     */
    private StandInServer server;
    /**
     * Every toast message routed through the AppHelper installed in setUp, in order; tests compare
     * the last entry with the expected string resource.
     */
    private final List<String> toasts = new ArrayList<>();

    /**
     * An OrderView that only records what OrderPresenter delivers: the number of placed orders and
     * the latest balances, with the message and loading callbacks ignored.
     */
    private static class Screen implements OrderView {
        /**
         * Counts onOrderPlaced calls; openLong waits for exactly 1, so the Screen passed there
         * must be new.
         */
        int placed;
        /**
         * Latest balances pushed by loadAccountInfo; callers reset it to null before a reload so
         * that waiting for non-null means waiting for the new reply.
         */
        LorravanUserUsableBalances balances;

        @Override public void showUsableBalances(LorravanUserUsableBalances b) { balances = b; }
        @Override public void onOrderPlaced() { placed++; }
        @Override public void showHttpMsg(String msg) { }
        @Override public void showDialogLoading() { }
        @Override public void hideDialogLoading() { }
    }

    @Before
    public void setUp() throws Exception {
        // The runtime gets the application before any client, session or manager below is touched.
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        // The base URL goes both into a system property and onto RetrofitClient; tearDown clears
        // the property so it does not carry into later tests.
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // Both request stacks get a params interceptor under the key "params", and tearDown
        // removes them by that key.
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        HttpRequestClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        // The server mints the token for the demo account, so requests carrying it act as that
        // user; it reaches the session as the accessToken of a parsed UserInfo.
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserInfo.class));
        // Toasts are captured into the list instead of being shown; tearDown restores a plain
        // AppHelper.
        LoginManager.setAppHelper(new AppHelper() {
            @Override
            public void showToast(String msg, int duration) {
                toasts.add(msg);
            }
        });
        // Pins the server's btc price at 50000 for the market orders the tests place.
        server.state.coin("btc").price = 50000;
        LorravanCoinsConfig btc = new LorravanCoinsConfig();
        btc.setBase("btc");
        btc.setName("btc");
        btc.setQuote("usdt");
        btc.setPricePrecision(2);
        // A single-entry coin list, btc with two price decimals; the take-profit test replaces it
        // with doge, and tearDown empties it.
        CoinConfigManager.INSTANCE.setCoins(Collections.singletonList(btc));
    }

    @After
    public void tearDown() throws Exception {
        // Teardown resets the shared singletons before the server goes down, so no later test
        // inherits this test's coins, interceptors, toast capture or base URL.
        CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
        RetrofitClient.interceptors.remove("params");
        HttpRequestClient.interceptors.remove("params");
        LoginManager.setAppHelper(new AppHelper());
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void addedMarginReachesThePositionWhileZeroIsRefused() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        LorravanUserUsableBalances.UserPositionsBean position = openLong(screen, host);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermanentModifyMarginActivity.class)
                .putExtra("item", position);
        PermanentModifyMarginActivity sheet = Robolectric.buildActivity(PermanentModifyMarginActivity.class, intent).setup().get();
        EditText amount = sheet.findViewById(R.id.marginValueView);

        // Zero must be refused in place: the please-price toast is the newest one and the sheet is
        // still open.
        amount.setText("0");
        sheet.findViewById(R.id.btn_confirm).performClick();
        assertEquals(sheet.getString(R.string.hyp_tiny_saas_please_price), toasts.get(toasts.size() - 1));
        assertFalse(sheet.isFinishing());

        // A positive amount is sent, and the test takes the sheet finishing as the end of that
        // request.
        amount.setText("20");
        sheet.findViewById(R.id.btn_confirm).performClick();
        await(sheet::isFinishing);
        // The reloaded position must carry exactly 20 more margin than before, within 1e-6 for
        // floating-point sums; for example, a margin of 50 before must read 70 after.
        assertEquals(position.getMargin() + 20, position(screen, host).getMargin(), 1e-6);
    }

    @Test
    public void closeAllAtMarketAfterConfirmingWhileALimitCloseNeedsAPrice() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        LorravanUserUsableBalances.UserPositionsBean position = openLong(screen, host);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermanentCloseActivity.class)
                .putExtra("item", position);
        PermanentCloseActivity sheet = Robolectric.buildActivity(PermanentCloseActivity.class, intent).setup().get();
        // Pressing the limit close with no limit price typed only toasts the input-limit-price
        // message.
        sheet.findViewById(R.id.btn_close).performClick();
        assertEquals(sheet.getString(R.string.hyp_tiny_saas_input_limit_price), toasts.get(toasts.size() - 1));

        // Close-all goes through a confirmation dialog, taken as the latest dialog shown, and its
        // yes button.
        sheet.findViewById(R.id.btn_close_all).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_yes).performClick();
        await(sheet::isFinishing);
        assertEquals(sheet.getString(R.string.hyp_tiny_saas_closed_successfully), toasts.get(toasts.size() - 1));
        // Reset before reloading so the wait below ends only on the fresh account reply, not on
        // the balances left from openLong.
        screen.balances = null;
        new OrderPresenter(screen, host).loadAccountInfo(2, 1);
        await(() -> screen.balances != null);
        // Once the only position is closed, the reply's position list may be null or empty; either
        // passes.
        assertTrue(screen.balances.getUserPositions() == null || screen.balances.getUserPositions().isEmpty());
    }

    @Test
    public void aSelectedCloseCountIsReplacedByTheTypedDigit() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LorravanUserUsableBalances.UserPositionsBean position = openLong(new Screen(), host);
        // TradeHelper is a shared singleton, so its unit type is saved here and put back in the
        // finally block even when an assertion fails.
        int unit = TradeHelper.INSTANCE.getUnitType();
        TradeHelper.INSTANCE.setUnit(3);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermanentCloseActivity.class)
                    .putExtra("item", position);
            PermanentCloseActivity sheet = Robolectric.buildActivity(PermanentCloseActivity.class, intent).setup().get();
            EditText count = sheet.findViewById(R.id.et_close_count);
            count.setText("5");
            // 10 contracts are held; the user selects the 5 and types 9 over it.
            count.getText().replace(0, 1, "9");
            // The typed digit must replace the selected one outright, leaving "9" rather than a
            // merged or rejected value; Editable.replace passes through the field's input filters
            // just as typing does.
            assertEquals("9", count.getText().toString());
        } finally {
            TradeHelper.INSTANCE.setUnit(unit);
        }
    }

    @Test
    public void aTakeProfitPriceBelowOneStaysAfterSwitchingToPercentAndBack() {
        LorravanCoinsConfig doge = new LorravanCoinsConfig();
        doge.setBase("doge");
        doge.setName("doge");
        doge.setQuote("usdt");
        doge.setPricePrecision(5);
        // Replaces the btc config with doge at five price decimals, enough for a 0.2 take-profit
        // price; tearDown empties the list afterwards.
        CoinConfigManager.INSTANCE.setCoins(Collections.singletonList(doge));
        // The position is built locally rather than read from the server; this test sends no
        // request.
        LorravanUserUsableBalances.UserPositionsBean position = new LorravanUserUsableBalances.UserPositionsBean();
        position.setInstrument("doge");
        position.setDirection("long");
        position.setLeverage(10);
        position.setOpenPrice(0.15);
        position.setCurrentPiece(10);
        position.setStopProfitPrice(0.2);
        // The stored rate 0.33 is what percent mode shows, as 33 (0.33 × 100).
        position.setStopProfitRate(0.33);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermanentModifyLossActivity.class)
                .putExtra("item", position).putExtra("isPostion", true);
        PermanentModifyLossActivity sheet = Robolectric.buildActivity(PermanentModifyLossActivity.class, intent).setup().get();
        EditText takeProfit = sheet.findViewById(R.id.et_stopProfit);
        String price = takeProfit.getText().toString();
        // The field opens in price mode with the stored 0.2; its exact text is kept to compare
        // after the round trip.
        assertEquals(0.2, Double.parseDouble(price), 1e-9);
        sheet.findViewById(R.id.tv_zy_type).performClick();
        assertEquals(33.0, Double.parseDouble(takeProfit.getText().toString()), 1e-9);
        // Lets posted work from the first switch run before switching back.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.tv_zy_type).performClick();
        // Switching back must restore the same price text, not a price recomputed from the rounded
        // percentage.
        assertEquals(price, takeProfit.getText().toString());
    }

    @Test
    public void aClosedPositionListsInItsHistoryDetail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        LorravanUserUsableBalances.UserPositionsBean position = openLong(screen, host);
        List<String> closed = new ArrayList<>();
        // The position is closed directly through HttpRequestHelper at the market-close path
        // carrying its id, so only the history detail screen is exercised by the UI.
        HttpRequestHelper.getInstance().submitSimple("v1/cfd/trade/btc/marketClose/" + position.getId(), new TreeMap<>(), false,
                new ResponseCallback() {
                    @Override public void onSuccess(String body) { closed.add(body); }
                    @Override public void onFailure(Call call, IOException e) { closed.add("failed"); }
                });
        // Either callback adds one entry, so the wait ends on success or failure alike.
        await(() -> closed.size() == 1);

        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        HistoryPositionDetailFragment detail = new HistoryPositionDetailFragment();
        Bundle args = new Bundle();
        // The detail screen is keyed by the position id, passed as orderId.
        args.putLong("orderId", position.getId());
        detail.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view and the recycler inside it
        // exist before the lookup below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The recycler creates its rows only after a measure and layout pass; an exact 1080×1920
        // size gives them room.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView symbol = list.findViewById(R.id.tvSymbol);
        // The config holds lowercase btc and usdt, yet the row must show BTC/USDT followed by the
        // contract label.
        assertEquals("BTC/USDT " + activity.getString(R.string.hyp_tiny_saas_str_contract), symbol.getText().toString());
    }

    /** A market long of 0.01 BTC at 10x. */
    private static LorravanUserUsableBalances.UserPositionsBean openLong(Screen screen, Activity host) throws InterruptedException {
        new OrderPresenter(screen, host).openPosition("btc", 1, "long", 10, "1", "0.01",
                "execute", "", "", "", "", "", "", "", "", "", "", "", "", "");
        // Waits for the single onOrderPlaced callback, then reads the position back from the
        // account, because OrderView hands over no position when an order is placed.
        await(() -> screen.placed == 1);
        return position(screen, host);
    }

    private static LorravanUserUsableBalances.UserPositionsBean position(Screen screen, Activity host) throws InterruptedException {
        screen.balances = null;
        new OrderPresenter(screen, host).loadAccountInfo(2, 1);
        await(() -> screen.balances != null);
        // Returns the first position of the reply; a reply without positions throws here instead
        // of failing an assertion.
        return screen.balances.getUserPositions().get(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1500 times, running queued main-looper tasks and then sleeping 10 ms, so it
        // gives up after roughly 15 seconds plus idle time; it returns at once if the condition
        // already holds.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Makes a timeout fail with "timed out" rather than letting the test go on with stale
        // data.
        assertTrue("timed out", done.getAsBoolean());
    }
}
