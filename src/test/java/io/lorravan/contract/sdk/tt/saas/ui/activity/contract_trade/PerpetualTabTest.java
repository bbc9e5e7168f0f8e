package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.calculator.CalculatorActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.ContractFilterNewFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.HistoryDelegateFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.HistoryPositionFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.PermanentContractHistoryActivity;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.PermanentDepthFragment;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.PermanentKlineDealFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter.CurrentPositionAdapter;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.util.calculator.PositionCalculator;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderPresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderView;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.EditOrderTPSLListAdvancedDialog;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.OrderAllSPSLListFragment;
import io.lorravan.contract.ui.activity.StartUpActivity;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.view.MSwitchButton;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/**
 * The perpetual page as the start reaches it (signed in, Contract tab): a market long placed from the order
 * panel shows in the holdings, its row opens close / stop-loss / margin, the stop-loss reaches the server, the
 * lever sheet sets the lever, and the title icons open the history and (through the more menu) the calculator;
 * on the flash (Lightning) page a market long by margin is listed, and its row opens the close and stop-loss sheets.
 */
@RunWith(RobolectricTestRunner.class)
public class PerpetualTabTest {
    /**
     * One server per test; its state holds the accounts, tokens and coin prices that tests read to
     * choose order and stop prices.
     */
    private StandInServer server;
    /**
     * Every toast text in arrival order, captured by the AppHelper set in setUp; tests wait for
     * success strings here, and await prints the list when it times out.
     */
    private final List<String> toasts = new ArrayList<>();
    /**
     * Every controller a test built (splash, main and each screen from next), so tearDown can
     * destroy them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The main activity; next reads started intents from its queue, so only screens launched by
     * main can be reached through next.
     */
    private LorravanMainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before its baseUrl is read, and both the system property and the
        // Retrofit client take that same URL.
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        // Set before the splash activity is built, so anything reading the property during startup
        // sees this test's server; tearDown clears it.
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // the Retrofit client outlives a test: it keeps the first test's server otherwise
        io.lorravan.contract.common.http.request2.RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        // Signs in through the login library's session, distinct from the app-level LoginManager
        // used for toasts below.
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        State.Account demo = server.state.accounts.get(State.DEMO_LOGIN);
        // The token is minted by this server's state for the demo account and wrapped as JSON, so
        // Gson builds the UserInfo the session expects.
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + server.state.newToken(demo) + "\"}", UserInfo.class));
        // Replaces the app helper so toasts are recorded instead of shown; tearDown puts back a
        // plain AppHelper.
        LoginManager.setAppHelper(new AppHelper() {
            @Override
            public void showToast(String msg, int duration) {
                toasts.add(msg);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // The splash is built with the package's launch intent, as a launcher would start it, and
        // setup runs it through create, start and resume.
        ActivityController<StartUpActivity> splash = Robolectric.buildActivity(StartUpActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        started.add(splash);
        // The splash hands off and finishes; until it does, the next started intent is not yet
        // there.
        await(() -> splash.get().isFinishing());
        // The splash's next started intent is the main activity's launch; main is built from it so
        // its extras carry over.
        Intent launch = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<LorravanMainActivity> c = Robolectric.buildActivity(LorravanMainActivity.class, launch).setup();
        started.add(c);
        main = c.get();
        // Lets the main activity's first posted work run before the tab is switched.
        settle(500);
        // Switches to the tab every test drives; the order panel, holdings and title icons used
        // below live on it.
        main.findViewById(R.id.radioB_4).performClick();
        // Tests read TradeHelper's balances and CoinConfigManager's btc config, so each test
        // starts only after both have loaded.
        await(() -> TradeHelper.INSTANCE.getUsableBalances() != null && CoinConfigManager.INSTANCE.getCoinConfig("btc") != null);
    }

    @After
    public void tearDown() throws Exception {
        // Each controller not yet destroyed goes through pause, stop and destroy in start order.
        for (ActivityController<?> c : started) {
            try {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (IllegalStateException e) {
                // the home tab's coin card (MainCoinView) refuses to be torn down before it started
            }
        }
        // TradeHelper and the app helper are singletons that outlive a test, so their state is
        // reset here: balances cleared, mode set back to 1 after the isolated-mode tests moved it
        // to 2.
        LoginManager.setAppHelper(new AppHelper());
        TradeHelper.INSTANCE.setUsableBalances(null);
        TradeHelper.INSTANCE.setCurrentMode(1);
        // The server goes down only after the activities are torn down.
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    /**
     * Advances the main looper's clock in 100 ms steps, running tasks due by then; ms rounds up to
     * a whole step, so settle(250) runs three steps and moves 300 ms.
     */
    private void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each step also sleeps 10 ms of real time, giving work on other threads time to post
            // its results to the looper.
            Thread.sleep(10);
        }
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1500 rounds of settle(100), which is 150 s of looper time and at least 15 s
        // of real sleep, stopping as soon as done holds.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) settle(100);
        // The failure message carries the toasts, so a rejected request's message shows in the
        // report.
        assertTrue("timed out " + toasts, done.getAsBoolean());
    }

    private <T extends android.app.Activity> T next(Class<T> type) {
        // Takes, and so consumes, the next intent main started; a second call sees the one after
        // it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        // The intent must target the asked class before that activity is built from it, so a wrong
        // launch fails here rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Limit long of 0.01 BTC 1% above the market price from the order panel (it fills at once, however the market
     *  steps meanwhile); the holdings list its row. */
    private View openLongRow() throws InterruptedException {
        ((EditText) main.findViewById(R.id.etPrice1)).setText(String.valueOf((long) Math.ceil(server.state.coin("btc").price * 1.01)));
        ((EditText) main.findViewById(R.id.etDeposit)).setText("0.01");
        // The open button raises a confirm dialog rather than ordering at once.
        main.findViewById(R.id.tvOpenLong).performClick();
        settle(100);
        // Clicks the dialog's confirm text; if no such text is shown, for instance because a toast
        // rejected the input, the toasts appear in the message.
        assertTrue(toasts.toString(), clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.hyp_tiny_saas_confirm)));
        RecyclerView holdings = holdings(main.getWindow().getDecorView());
        // Waits both for exactly one row and for its bound view holder, which stays null until the
        // list lays the row out.
        await(() -> holdings.getAdapter().getItemCount() == 1 && holdings.findViewHolderForAdapterPosition(0) != null);
        return holdings.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The holdings list: the one bound to the position adapter. */
    private static RecyclerView holdings(View v) {
        // Depth-first from v: the first RecyclerView bound to a CurrentPositionAdapter wins; null
        // when the tree has none.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof CurrentPositionAdapter) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = holdings(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean clickText(View v, String text) {
        // Matches the whole text (contentEquals also handles styled text) on shown views only.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            View target = v;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            // Returns that click's result without searching further, so the first match decides.
            return target.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The shown view with that id under v (the hidden pages hold views of the same ids). */
    private static View shown(View v, int id) {
        // Prunes any subtree that is not VISIBLE, so hidden pages' views with the same id are
        // skipped; the visibility of v's own ancestors is not checked.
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

    /** The shown flash page's k-line fragment. */
    private static io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.Light2KlineFragment lightKline(androidx.fragment.app.FragmentManager fm) {
        // Walks fragments and their child managers depth-first and returns the first visible
        // Light2KlineFragment.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.Light2KlineFragment && f.isVisible()) {
                return (io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.Light2KlineFragment) f;
            }
            // Only added fragments are searched below, and the child search runs twice: once to
            // test, once to return.
            if (f.isAdded() && lightKline(f.getChildFragmentManager()) != null) return lightKline(f.getChildFragmentManager());
        }
        return null;
    }

    /** The flash page's position row: the row of the position list (adapter CurrentPositionAdapter) with a close button. */
    private static View positionRow(View v) {
        // Looks at laid-out child views, not adapter positions; only a row holding a close button
        // counts, so rows without one are passed over.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof CurrentPositionAdapter) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View row = ((RecyclerView) v).getChildAt(i);
                if (row.findViewById(R.id.btn_liquidate) != null) return row;
            }
        }
        // If no row matches, the search goes on through the children, so a position list nested
        // deeper is still found.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = positionRow(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Covers the holdings row: close, margin and stop-loss screens launch from it, and a stop-loss
     * submitted on its screen is read back from the server.
     */
    @Test
    public void aPositionRowOpensItsSheetsAndItsStopLossReachesTheServer() throws Exception {
        View row = openLongRow();
        row.findViewById(R.id.btn_liquidate).performClick();
        LorravanUserUsableBalances.UserPositionsBean item =
                next(PermanentCloseActivity.class).getIntent().getParcelableExtra("item");
        assertEquals("btc", item.getInstrument());
        // Only the margin screen's launch is checked here.
        row.findViewById(R.id.btn_add_position).performClick();
        next(PermanentModifyMarginActivity.class);

        row.findViewById(R.id.btn_modify_profit_loss).performClick();
        PermanentModifyLossActivity loss = next(PermanentModifyLossActivity.class);
        // its price inputs are named, and their toggle names the mode it switches to (both were empty)
        assertEquals(main.getString(R.string.hyp_tiny_saas_stop_loss_price), ((EditText) loss.findViewById(R.id.et_stopLoss)).getHint().toString());
        assertEquals(main.getString(R.string.hyp_tiny_saas_setting_by_proportion), ((TextView) loss.findViewById(R.id.tv_zs_type)).getText().toString());
        // 10% below the server price, rounded down to a whole number: 60000.7 × 0.9 = 54000.63
        // gives 54000, so the text entered and the value compared are the same.
        double stop = Math.floor(server.state.coin("btc").price * 0.9);
        ((EditText) loss.findViewById(R.id.et_stopLoss)).setText(String.valueOf((long) stop));
        loss.findViewById(R.id.btn_buy).performClick();
        // Submitting only starts a request; success shows as a toast.
        await(() -> toasts.contains(main.getString(R.string.hyp_tiny_saas_setting_success)));
        // A one-element array lets the anonymous view write the loaded account for the test to
        // read.
        LorravanUserUsableBalances[] account = new LorravanUserUsableBalances[1];
        // A fresh presenter reloads the account, so the check reads the server's copy rather than
        // the screen's; only showUsableBalances matters here.
        new OrderPresenter(new OrderView() {
            @Override public void showUsableBalances(LorravanUserUsableBalances b) { account[0] = b; }
            @Override public void onOrderPlaced() { }
            @Override public void showHttpMsg(String msg) { }
            @Override public void showDialogLoading() { }
            @Override public void hideDialogLoading() { }
        }, main).loadAccountInfo(2, 1);
        await(() -> account[0] != null);
        // Reads the first position, which is the only one this test opened.
        assertEquals(stop, account[0].getUserPositions().get(0).getStopLossPrice(), 1e-6);
    }

    /**
     * The reverse button, once confirmed, leaves one short of the long's 0.01 BTC.
     */
    @Test
    public void reverseClosesTheLongAndOpensAShortOfTheSameSize() throws Exception {
        View row = openLongRow();
        row.findViewById(R.id.btn_reverse_increase).performClick();
        settle(100);
        // The reverse button raises a confirm dialog; its yes button starts the reverse.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        await(() -> toasts.contains(main.getString(R.string.hyp_tiny_saas_open_position_success)));
        // The short can arrive after the success toast, so the balances are polled until a single
        // short position is listed.
        await(() -> TradeHelper.INSTANCE.getUsableBalances().getUserPositions().size() == 1
                && "short".equals(TradeHelper.INSTANCE.getUsableBalances().getUserPositions().get(0).getDirection()));
        assertEquals(0.01, TradeHelper.INSTANCE.getUsableBalances().getUserPositions().get(0).getBaseSize(), 1e-9);
    }

    /**
     * Sets lever 20 through its sheet and checks both TradeHelper's rate and the lever label.
     */
    @Test
    public void theLeverSheetSetsTheLeverOfTheNextOrders() throws Exception {
        main.findViewById(R.id.tvLever).performClick();
        settle(200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etLever)).setText("20");
        sheet.findViewById(R.id.tvSure).performClick();
        // The sheet's confirm is followed by one looper step before TradeHelper and the label are
        // read.
        settle(100);
        assertEquals(20, TradeHelper.INSTANCE.getRate());
        assertEquals(main.getString(R.string.hyp_tiny_saas_leverage_unit, "20"), ((TextView) main.findViewById(R.id.tvLever)).getText().toString());
    }

    @Test
    public void theTitleIconsOpenTheHistoryAndTheCalculator() throws Exception {
        main.findViewById(R.id.ivPermanentHistory).performClick();
        PermanentContractHistoryActivity history = next(PermanentContractHistoryActivity.class);
        settle(300);
        com.google.android.material.tabs.TabLayout tabs = history.findViewById(R.id.bottomTab);
        assertEquals(4, tabs.getTabCount());
        // The tab text is compared to a literal English string, so the test expects the default
        // English resources.
        assertEquals("Order history", String.valueOf(tabs.getTabAt(1).getText()));

        main.findViewById(R.id.ivSetting).performClick();
        // The more menu is a PopupWindow, found as the application's latest popup.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tv_calculate).performClick();
        CalculatorActivity calculator = next(CalculatorActivity.class);
        settle(300);
        // Long is selected before the inputs are filled and the calculation runs.
        calculator.findViewById(R.id.tv_calculatorLong).performClick();
        ((EditText) calculator.findViewById(R.id.etLever)).setText("10");
        ((EditText) calculator.findViewById(R.id.et_openPrice)).setText("60000");
        ((EditText) calculator.findViewById(R.id.et_closePrice)).setText("66000");
        ((EditText) calculator.findViewById(R.id.et_openSheet)).setText("10");
        calculator.findViewById(R.id.tv_calculate).performClick();
        TextView pnl = calculator.findViewById(R.id.tv_calculateBenefit);
        await(() -> pnl.getText().length() > 0);
        // 10 contracts of the coin's lot, long from 60000 to 66000 at 10x
        double size = 10 * server.state.coin("btc").oneLotSize;
        assertEquals(String.format(Locale.ROOT, "%.2f", 6000 * size),
                ((TextView) calculator.findViewById(R.id.tv_calculateBenefit)).getText().toString());
        // Margin is 60000 × size / 10 = 6000 × size, equal to the profit, so the rate is 100.00%
        // whatever the lot size.
        assertEquals("100.00%", ((TextView) calculator.findViewById(R.id.tv_calculateBenefitRate)).getText().toString());
    }

    /**
     * On the flash page: sets lever 20, opens a long with 100 USDT margin, then checks its close
     * screen and sets a stop-loss read back from the server.
     */
    @Test
    public void aFlashLongIsListedAndItsRowClosesAndSetsTheStopLoss() throws Exception {
        main.findViewById(R.id.rbLighting).performClick();
        // The margin field is searched among shown views only, because the hidden pages hold views
        // with the same ids.
        await(() -> shown(main.getWindow().getDecorView(), R.id.et_margin) != null);
        // its k-line draws the loaded bars (it stayed "Loading...")
        await(() -> lightKline(main.getSupportFragmentManager()) != null && lightKline(main.getSupportFragmentManager()).klineView.getDataCount() > 0);
        // and its price chart has room (the page's k-line box hugged the volume and index charts: 29px for the price)
        ViewGroup charts = (ViewGroup) lightKline(main.getSupportFragmentManager()).klineView.getChildAt(0);
        // Child 0 is taken as the price chart and child 2 as a lower chart; the price chart must
        // be the taller.
        assertTrue(charts.getChildAt(0).getHeight() > charts.getChildAt(2).getHeight());
        // The position mode button opens the same lever sheet as the perpetual page, with etLever
        // and tvSure.
        shown(main.getWindow().getDecorView(), R.id.tv_position_model).performClick();
        settle(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etLever)).setText("20");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        settle(300);
        ((EditText) shown(main.getWindow().getDecorView(), R.id.et_margin)).setText("100");
        shown(main.getWindow().getDecorView(), R.id.btn_buy).performClick();
        settle(300);
        // Buying raises a confirm dialog; its yes button places the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        await(() -> toasts.contains(main.getString(R.string.hyp_tiny_saas_open_position_success)));
        await(() -> positionRow(main.getWindow().getDecorView()) != null);
        View row = positionRow(main.getWindow().getDecorView());

        row.findViewById(R.id.btn_liquidate).performClick();
        LightingCloseActivity close = next(LightingCloseActivity.class);
        LorravanUserUsableBalances.UserPositionsBean item = close.getIntent().getParcelableExtra("item");
        // The parcel carries contract type 2, the flash page's positions.
        assertEquals(2, item.getContractType());
        assertEquals(20, item.getLeverage());
        // 100 USDT of margin at 20x
        assertEquals(100, item.getMargin(), 1);
        assertEquals("BTC/USDT", ((TextView) close.findViewById(R.id.tv_coin)).getText().toString());

        row.findViewById(R.id.btn_modify_profit_loss).performClick();
        LorravanModifyLossActivity loss = next(LorravanModifyLossActivity.class);
        ((MSwitchButton) loss.findViewById(R.id.switch_button_zs)).setChecked(true);
        // 3% below the server price, whole number: 60000 × 0.97 = 58200.
        long stop = (long) Math.floor(server.state.coin("btc").price * 0.97);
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

    /**
     * Sets a take profit on a cross long and checks its TP/SL list row: label, price caption and a
     * visible Cancel button.
     */
    @Test
    public void aLongsTakeProfitIsListedAsCloseLong() throws Exception {
        View order = takeProfitRow(openLongRow());
        assertEquals("Cross close long", ((TextView) order.findViewById(R.id.tvLabel)).getText().toString());
        // the row's order price sits beside its label and its Cancel has its word (it was empty, 0 wide)
        assertEquals(main.getString(R.string.hyp_tiny_saas_tp_order_price), ((TextView) ((android.view.ViewGroup)
                order.findViewById(R.id.tvProfitPriceValue2).getParent()).getChildAt(0)).getText().toString());
        assertTrue(((TextView) order.findViewById(R.id.btnCancelOrder)).getWidth() > 0);
    }

    /**
     * Switches to isolated margin through the margin mode dialog, then the take profit row must
     * say isolated.
     */
    @Test
    public void anIsolatedLongsTakeProfitIsListedAsIsolatedCloseLong() throws Exception {
        main.findViewById(R.id.tvMarginMode).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // The switch is confirmed by TradeHelper's mode turning to 2, which tearDown resets to 1.
        await(() -> TradeHelper.INSTANCE.currentMode() == 2);
        assertEquals("Isolated close long", ((TextView) takeProfitRow(openLongRow()).findViewById(R.id.tvLabel)).getText().toString());
    }

    /** Sets a take profit from the row's TP/SL sheet and returns its row in the TP/SL list. */
    private View takeProfitRow(View row) throws InterruptedException {
        // Clicking the row opens the TP/SL sheet that hosts OrderAllSPSLListFragment; the wait
        // covers both the fragment and its view.
        row.performClick();
        await(() -> page(main.getSupportFragmentManager(), OrderAllSPSLListFragment.class) != null
                && page(main.getSupportFragmentManager(), OrderAllSPSLListFragment.class).getView() != null);
        View form = ((OrderAllSPSLListFragment) page(main.getSupportFragmentManager(), OrderAllSPSLListFragment.class))
                .getAdapter().getEmptyView().findViewById(R.id.tpslEditLayout);
        Double latest = CoinConfigManager.INSTANCE.getLatestPrice("btc");
        // 10% above the higher of the server price and the app's latest price (null counts as 0):
        // server 60000, latest 60100 gives 66110.
        long takeProfit = Math.round(Math.max(server.state.coin("btc").price, latest == null ? 0 : latest) * 1.1);
        ((EditText) form.findViewById(R.id.tpView).findViewById(R.id.etPriceValue)).setText(String.valueOf(takeProfit));
        form.findViewById(R.id.tvConfirm).performClick();
        // The sheet's dialog fragment is gone once the take profit has been accepted.
        await(() -> page(main.getSupportFragmentManager(), EditOrderTPSLListAdvancedDialog.class) == null);
        // Switches the bottom list to TP/SL orders; the test reads adapter position 1 once it is
        // bound.
        main.findViewById(R.id.tv_profit_loss).performClick();
        RecyclerView list = main.findViewById(R.id.rvPermanentProfitLoss);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    /**
     * Opens the k-line screen and checks that the book's and the deals' amount headings carry BTC.
     */
    @Test
    public void theKlinePagesBookAndDealsHeadTheOrderPanelsUnit() throws Exception {
        main.findViewById(R.id.ivKline).performClick();
        PermanentKlineActivity kline = next(PermanentKlineActivity.class);
        // The deal fragment is created after the book, so waiting on it and its view means both
        // are present before they are read.
        await(() -> page(kline.getSupportFragmentManager(), PermanentKlineDealFragment.class) != null
                && page(kline.getSupportFragmentManager(), PermanentKlineDealFragment.class).getView() != null);
        // the panel's unit is the coin (BTC): the book's and the deals' amounts are headed in it
        View book = page(kline.getSupportFragmentManager(), PermanentDepthFragment.class).requireView();
        View deals = page(kline.getSupportFragmentManager(), PermanentKlineDealFragment.class).requireView();
        assertEquals(main.getString(R.string.hyp_tiny_saas_spot_sumCount) + "(BTC)", ((TextView) book.findViewById(R.id.tv1)).getText().toString());
        assertEquals(main.getString(R.string.hyp_tiny_saas_spot_num2, "BTC"), ((TextView) deals.findViewById(R.id.tv2)).getText().toString());
    }

    /**
     * 360 dp at xhdpi (density 2) makes a 720 px-wide screen, and native graphics makes
     * measureText match drawn text.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void theFullScreenKlinesPeriodTabsShowTheirWholeNames() throws Exception {
        main.findViewById(R.id.ivKline).performClick();
        PermanentKlineActivity kline = next(PermanentKlineActivity.class);
        // The fullscreen button is searched among shown views only.
        await(() -> shown(kline.getWindow().getDecorView(), R.id.iv_to_fullscreen) != null);
        shown(kline.getWindow().getDecorView(), R.id.iv_to_fullscreen).performClick();
        PermanentKlineFullScreenActivity full = next(PermanentKlineFullScreenActivity.class);
        ViewGroup strip = full.findViewById(R.id.llTimeStep);
        // The strip is measured only after layout gives it a width.
        await(() -> strip.getWidth() > 0);
        // each name fits its tab (the equal 54px tabs showed "15m" as "15"), and "Index" ends clear of its icon
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (!(strip.getChildAt(i) instanceof TextView)) continue;
            TextView tab = (TextView) strip.getChildAt(i);
            // Text width must fit the tab minus total padding, which includes any compound
            // drawables; non-text children are skipped.
            assertTrue(tab.getText() + " " + tab.getWidth(), tab.getPaint().measureText(tab.getText().toString()) <= tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight());
        }
        TextView index = full.findViewById(R.id.tvChartIndex);
        // The text's end is its left edge plus total left padding plus measured width.
        float indexEnd = index.getLeft() + index.getTotalPaddingLeft() + index.getPaint().measureText(index.getText().toString());
        // The gap must be at least 3 dp: at density 2 that is 6 px.
        assertTrue(full.findViewById(R.id.ivChartIndex).getLeft() - indexEnd >= 3 * full.getResources().getDisplayMetrics().density);
    }

    /**
     * Opens an isolated long and checks its close price, its own risk figure, the isolated label
     * on its close and stop-loss screens and the margin screen's reduce mode.
     */
    @Test
    public void anIsolatedLongsRowShowsItsClosePriceAndItsSheetsSayIsolated() throws Exception {
        main.findViewById(R.id.tvMarginMode).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        await(() -> TradeHelper.INSTANCE.currentMode() == 2);
        View row = openLongRow();
        await(() -> ((TextView) row.findViewById(R.id.tv_close_price)).getText().length() > 0);
        // its risk is its own (margin against margin plus floating profit), not the account's rate
        CurrentPositionAdapter rows = (CurrentPositionAdapter) holdings(main.getWindow().getDecorView()).getAdapter();
        // The expected risk uses PositionCalculator on the adapter's first item with a null second
        // argument, floored to 2 decimals like the row's text.
        await(() -> ((TextView) row.findViewById(R.id.tvRiskValue)).getText().toString()
                .equals(NumberUtils.formatFloor(PositionCalculator.instance.calculateRisk(rows.getItem(0), null), 2)));
        String isolated = main.getString(R.string.hyp_tiny_saas_order_status3);
        row.findViewById(R.id.btn_liquidate).performClick();
        assertEquals(isolated, ((TextView) next(PermanentCloseActivity.class).findViewById(R.id.tv_contract_type)).getText().toString());
        row.findViewById(R.id.btn_modify_profit_loss).performClick();
        assertEquals(isolated, ((TextView) next(PermanentModifyLossActivity.class).findViewById(R.id.tv_contract_type)).getText().toString());
        // the margin sheet's add / reduce switch shows and turns to reducing
        row.findViewById(R.id.btn_add_position).performClick();
        PermanentModifyMarginActivity margin = next(PermanentModifyMarginActivity.class);
        settle(200);
        TextView sw = margin.findViewById(R.id.switchMarginView);
        // A zero width would mean the switch was laid out empty.
        assertTrue(sw.getWidth() > 0);
        sw.performClick();
        // One click turns the switch to reducing: both its own text and the max-amount tip change.
        assertEquals(main.getString(R.string.hyp_tiny_saas_sub_margin), sw.getText().toString());
        assertEquals(main.getString(R.string.hyp_tiny_saas_max_value_can_sub),
                ((TextView) margin.findViewById(R.id.maxCanAddTipsView)).getText().toString());
    }

    /** The list of the history page of that type (each pager page hosts it as a child fragment). */
    private static RecyclerView historyList(androidx.fragment.app.FragmentManager fm, Class<?> page) {
        // Depth-first over fragments and their children; the first instance of page supplies its
        // recycler_view.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (page.isInstance(f)) return f.requireView().findViewById(R.id.recycler_view);
            RecyclerView found = historyList(f.getChildFragmentManager(), page);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Closes a long, then checks order history, position history, the position detail launch and
     * the order filter by contract.
     */
    @Test
    public void aClosedLongIsListedInOrderAndPositionHistoryAndItsRowOpensTheDetail() throws Exception {
        View row = openLongRow();
        row.findViewById(R.id.btn_liquidate).performClick();
        PermanentCloseActivity close = next(PermanentCloseActivity.class);
        // Close all raises a confirm dialog; the close screen finishes once the close has gone
        // through.
        close.findViewById(R.id.btn_close_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        await(close::isFinishing);

        main.findViewById(R.id.ivPermanentHistory).performClick();
        PermanentContractHistoryActivity history = next(PermanentContractHistoryActivity.class);
        ((androidx.viewpager.widget.ViewPager) history.findViewById(R.id.bottomViewPager)).setCurrentItem(1, false);
        // order history lists the filled order (the page asks for "execute_plan")
        RecyclerView ordersList = historyList(history.getSupportFragmentManager(), HistoryDelegateFragment.class);
        await(() -> ordersList.getAdapter().getItemCount() >= 1 && ordersList.findViewHolderForAdapterPosition(0) != null);
        // the opening order reads as an open, not a close
        assertEquals(main.getString(R.string.hyp_tiny_saas_order_status1),
                ((TextView) ordersList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLabel)).getText().toString());
        RecyclerView positions = historyList(history.getSupportFragmentManager(), HistoryPositionFragment.class);
        await(() -> positions.getAdapter().getItemCount() >= 1 && positions.findViewHolderForAdapterPosition(0) != null);
        // the load-more pages after the first add nothing: the closed position is listed once
        settle(1000);
        assertEquals(1, ((com.saas.library.adapter.base.BaseQuickAdapter<?, ?>) positions.getAdapter()).getData().size());
        // the positions page's filter row names its picks and shows the time filter's icon
        View positionFilter = page(history.getSupportFragmentManager(), HistoryPositionFragment.class).requireParentFragment().requireView();
        assertEquals(main.getString(R.string.hyp_tiny_saas_contact_all), ((TextView) positionFilter.findViewById(R.id.tvContractFilter)).getText().toString());
        // its picks stand apart ("All contracts" ran into "All")
        assertTrue(positionFilter.findViewById(R.id.tvPosTypeFilter).getLeft() > positionFilter.findViewById(R.id.tvContractFilter).getRight());
        assertTrue(positionFilter.findViewById(R.id.ivTimeFilter).getHeight() > 0);
        positions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        // The detail is started by the history screen, so its own intent queue is read rather than
        // main's through next.
        Intent detail = shadowOf(history).getNextStartedActivity();
        // The detail screen is named by the "fragment" extra.
        assertEquals("PositionDetail", detail.getStringExtra("fragment"));

        // order history's contract filter (a ListView pick): ETH shows no orders, BTC lists the order again
        androidx.fragment.app.Fragment orders = page(history.getSupportFragmentManager(), HistoryDelegateFragment.class);
        // The contract filter is a sibling child of the order page's parent fragment.
        androidx.fragment.app.Fragment filter = page(orders.requireParentFragment().getChildFragmentManager(), ContractFilterNewFragment.class);
        View empty = orders.requireView().findViewById(R.id.emptyLayout);
        // ETH first, so BTC must then bring the order back on the same page.
        for (String coin : new String[] {"eth", "btc"}) {
            // Each pass reopens the filter, whose choices are a dialog fragment tagged "contract".
            filter.requireView().findViewById(R.id.llFilterHistory).performClick();
            settle(100);
            android.widget.ListView picks = ((androidx.fragment.app.DialogFragment) filter.getChildFragmentManager()
                    .findFragmentByTag("contract")).requireDialog().findViewById(R.id.mListView);
            // The list position is the coin's index in CoinConfigManager's coins plus one: a coin
            // at index 0 is picked at 1; a coin that is not listed makes get throw once the index
            // runs past the end.
            int at = 1;
            while (!CoinConfigManager.INSTANCE.getCoins().get(at - 1).getName().equalsIgnoreCase(coin)) at++;
            // No view is passed, and the id given equals the position.
            picks.performItemClick(null, at, at);
            // an empty page keeps the old rows in the adapter (BaseListFragment): its "no data" view covers them
            await(() -> coin.equals("eth") == (empty.isShown() && empty.getHeight() == orders.requireView().findViewById(R.id.recycler_view).getHeight()));
        }
    }

    /**
     * Depth-first over fragments and their child managers; the first instance of type wins, or
     * null.
     */
    private static androidx.fragment.app.Fragment page(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            androidx.fragment.app.Fragment found = page(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

}
