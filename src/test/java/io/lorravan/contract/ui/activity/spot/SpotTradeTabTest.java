package io.lorravan.contract.ui.activity.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.event.SpotEvent;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager;
import io.lorravan.contract.common.bean.all.SpotDealBean;
import io.lorravan.contract.common.bean.all.SpotDealDetail;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotHistoryActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotHistoryDetailsActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotEntrustDealHisFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotEntrustHistoryFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotKlineActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotKlineFullScreenActivity;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.BaseKlineFragment;
import io.lorravan.contract.manager.MarketManager;
import androidx.fragment.app.FragmentActivity;
import io.lorravan.contract.user.UserManager;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The Trade tab's page (HomeSpotFragment), signed in: the spot order form, the pair switch, history and the k-line page. */
@RunWith(RobolectricTestRunner.class)
public class SpotTradeTabTest {
    private StandInServer server;
    /**
     * Every activity started through open, kept so tearDown can destroy them newest first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        // the feed connects afresh to this server, not to one an earlier test left
        OptionManager.INSTANCE.close();
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // The "params" interceptor is put into the shared static map here and removed in tearDown,
        // so it does not leak into other test classes.
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
        // the Trade tab's page as the main screen hosts it, with the spot pairs the main screen loads
        MarketManager.INSTANCE.setSymbol("btcusdt"); // a pair switched by an earlier test of this class
        // Loads the spot pairs after the symbol reset, as the main screen would before hosting
        // this tab.
        MarketManager.INSTANCE.load();
        main = open(FragmentActivity.class, new Intent());
        // commitNow attaches the fragment synchronously, so its views exist before the first
        // await.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeSpotFragment.Companion.createInstance()).commitNow();
        // The regex "Available [1-9].* USDT" rejects a zero or unset balance, so tests start only
        // once the account has loaded.
        await(() -> text(R.id.tvSymbol).equals("BTC/USDT") && text(R.id.tvSpotAvailable).matches("Available [1-9].* USDT"));
    }

    @After
    public void tearDown() throws Exception {
        // Destroys activities in reverse order of opening, so screens started from the main one go
        // before it.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        OptionManager.INSTANCE.unsubscribeAll();
        OptionManager.INSTANCE.close();
        UserManager.getInstance().clearUser();
        RetrofitClient.interceptors.remove("params");
        SpUtils.remove(SessionConstants.loginSessionKey);
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    private <A extends android.app.Activity> A open(Class<A> type, Intent intent) {
        // setClass sets the component even on intents taken from getNextStartedActivity, so the
        // controller builds the requested class.
        ActivityController<A> c = Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(c);
        return c.get();
    }

    private String text(int id) {
        TextView v = main.findViewById(id);
        // Returns an empty string for a missing view, so await conditions can run before the
        // fragment is inflated without throwing.
        return v == null ? "" : v.getText().toString();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // idleFor advances the looper clock by 50 ms, so delayed posts such as timers also
            // run, not just tasks due now. On timeout, the failure message shows the header symbol
            // and balance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(text(R.id.tvSymbol) + " / " + text(R.id.tvSpotAvailable), done.getAsBoolean());
    }

    private void order(String price, String amount) {
        ((EditText) main.findViewById(R.id.etSpotPrice)).setText(price);
        ((EditText) main.findViewById(R.id.etSpotAmount)).setText(amount);
        main.findViewById(R.id.tvSpotOrder).performClick();
        // One idle runs the click's synchronous checks, enough for validation toasts; server
        // replies still need await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLimitBuyRestsAsAnOpenOrderAndEmptyOrTooLargeAmountsAreRefused() throws Exception {
        // An empty amount is refused before any request; 100 at 60000 needs 6,000,000 USDT, beyond
        // the balance.
        order("60000", "");
        assertEquals(main.getString(R.string.spot_enter_amount), ShadowToast.getTextOfLatestToast());
        order("60000", "100");
        assertEquals(main.getString(R.string.spot_insufficient), ShadowToast.getTextOfLatestToast());

        order("60000", "0.01");
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The first tab's label ends in the open-order count in parentheses.
        await(() -> String.valueOf(tabs.getTabAt(0).getText()).endsWith("(1)"));
        assertEquals(main.getString(R.string.spot_order_placed), ShadowToast.getTextOfLatestToast());
        // the book beside the form is filled from the depth feed
        await(() -> ((android.view.ViewGroup) main.findViewById(R.id.llSpotBids)).getChildCount() == 5);
    }

    @Test
    public void switchingThePairShowsItInTheHeaderAndHistoryAndKlineOpen() throws Exception {
        // The same event the pair switcher posts; after one idle the header shows the new pair.
        EventBus.getDefault().post(new SpotEvent.ChangeCoin("eth", "usdt"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ETH/USDT", text(R.id.tvSymbol));

        main.findViewById(R.id.ivHistory).performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(SpotHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertNotNull(open(SpotHistoryActivity.class, history).findViewById(R.id.bottomViewPager));

        // the k-line page draws the history the feed answers, not just the live bar
        main.findViewById(R.id.ivKline).performClick();
        Intent kline = shadowOf(main).getNextStartedActivity();
        SpotKlineActivity page = open(SpotKlineActivity.class, kline);
        BaseKlineFragment chart = (BaseKlineFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_kline);
        // More than 10 bars means history was loaded, not just a single live bar.
        await(() -> chart.klineView != null && chart.klineView.getDataCount() > 10);
    }

    @Test
    public void theKlinePagesLiveBarsNameTheOpenPair() throws Exception {
        main.findViewById(R.id.ivKline).performClick();
        SpotKlineActivity page = open(SpotKlineActivity.class, shadowOf(main).getNextStartedActivity());
        // the chart takes a live bar ("spot_market.btcusdt.kline.<period>") only when its base is the open pair
        List<String> bases = new ArrayList<>();
        // The observer is tied to the k-line page's lifecycle; it records the base of each live
        // bar the page accepts.
        io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser.INSTANCE.observeSpotKlineTicker(page, e -> bases.add(e.getBase()));
        await(() -> !bases.isEmpty());
        assertEquals("btcusdt", bases.get(0));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void theFullScreenKlinesHeaderFiguresKeepToOneLine() throws Exception {
        // the app's start hands the feed's tickers to the screens (SaasSdkManager); the header takes the spot ticker
        io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser.INSTANCE.registerEventHandlers();
        main.findViewById(R.id.ivKline).performClick();
        SpotKlineActivity page = open(SpotKlineActivity.class, shadowOf(main).getNextStartedActivity());
        BaseKlineFragment chart = (BaseKlineFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_kline);
        await(() -> chart.iv_to_fullscreen != null && chart.iv_to_fullscreen.isShown());
        chart.iv_to_fullscreen.performClick();
        SpotKlineFullScreenActivity full = open(SpotKlineFullScreenActivity.class, shadowOf(page).getNextStartedActivity());
        android.view.ViewGroup high = full.findViewById(R.id.kline_target_24hHigh);
        // Waits for a numeric high, which needs the ticker handlers registered above.
        await(() -> ((TextView) high.getChildAt(1)).getText().toString().matches("[0-9.]+"));
        // the day's high, low, volume and amount each read on one line (beside the pair and price "64890.0" broke in two)
        for (int id : new int[]{R.id.kline_target_24hHigh, R.id.kline_target_24hLow, R.id.kline_target_24h_vol, R.id.kline_target_24h_amt}) {
            // Child 0 of each row is the label and child 1 is the value, as this lookup relies on.
            TextView value = (TextView) ((android.view.ViewGroup) full.findViewById(id)).getChildAt(1);
            assertEquals(value.getText().toString(), 1, value.getLineCount());
        }
    }

    @Test
    public void aStarInThePairSwitcherIsKeptOnTheServerWhichTheHomeFavouritesLoad() throws Exception {
        main.findViewById(R.id.tvSymbol).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rvContent);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // A name such as "BTC/USDT" becomes "btcusdt", the form used in the collection lists.
        String symbol = ((TextView) row.findViewById(R.id.tvName)).getText().toString().replace("/", "").toLowerCase();
        row.findViewById(R.id.ivCollect).performClick();
        // the device's list (which the home's lists show at once) and the server's (which they load on resume)
        assertTrue(CollectManager.INSTANCE.getCachedItems("spot").contains(symbol));
        io.lorravan.contract.sdk.tt.saas.api.ContractApi api = RetrofitClient.createService(io.lorravan.contract.sdk.tt.saas.api.ContractApi.class);
        // blockingFirst runs the request on the test thread, once per poll.
        await(() -> String.valueOf(api.getCollectionList("spot").blockingFirst().data).contains(symbol));
    }

    @Test
    public void aCancelledOrderLeavesTheOtherOpenAndFreesItsAmount() throws Exception {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        order("60000", "0.01");
        await(() -> String.valueOf(tabs.getTabAt(0).getText()).endsWith("(1)"));
        order("50000", "0.02");
        // 60000 x 0.01 = 600 and 50000 x 0.02 = 1000 are held back, so 8400 left implies a
        // starting balance of 10000.
        await(() -> String.valueOf(tabs.getTabAt(0).getText()).endsWith("(2)") && text(R.id.tvSpotAvailable).equals("Available 8400 USDT"));
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // the newest (50000 x 0.02) row's cancel, which names its pair
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("BTC/USDT", ((TextView) row.findViewById(R.id.spot_plan_symbol)).getText().toString());
        row.findViewById(R.id.spot_plan_submit).performClick();
        // Cancelling the 1000 hold gives 8400 + 1000 = 9400, while the 600 order stays open.
        await(() -> String.valueOf(tabs.getTabAt(0).getText()).endsWith("(1)") && text(R.id.tvSpotAvailable).equals("Available 9400 USDT"));
    }

    /** The history screen as the Trade tab's history icon opens it, after a market buy of today. */
    private SpotHistoryActivity history() throws Exception {
        // Switches the form to market mode, so order leaves the price empty.
        main.findViewById(R.id.tvSpotMarket).performClick();
        order("", "100");
        await(() -> main.getString(R.string.spot_order_placed).equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.ivHistory).performClick();
        return open(SpotHistoryActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The list fragment of one of the history screen's pages. */
    private <F extends androidx.fragment.app.Fragment> F page(SpotHistoryActivity history, Class<F> type, java.util.function.Predicate<F> which) {
        // The history pages are child fragments of its top-level fragments, so the search goes one
        // level down. The predicate picks among pages of the same class; null means no match.
        for (androidx.fragment.app.Fragment f : history.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c) && which.test(type.cast(c))) return type.cast(c);
            }
        }
        return null;
    }

    @Test
    public void aPastDateRangeListsNoOrderOfToday() throws Exception {
        SpotHistoryActivity history = history();
        ((androidx.viewpager.widget.ViewPager) history.findViewById(R.id.bottomViewPager)).setCurrentItem(1);
        SpotEntrustHistoryFragment orders = page(history, SpotEntrustHistoryFragment.class, f -> f.getType() == 1);
        // Header rows come first in the adapter, so the first order sits at the position equal to
        // the header count.
        int first = orders.getListAdapter().getHeaderLayoutCount();
        await(() -> orders.getListAdapter().getData().size() == 1 && orders.getListBinding().recyclerView.findViewHolderForAdapterPosition(first) != null);
        // the row tells its state once (its action text), and names its pair
        io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotPlanBinding row =
                ((io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.CurrentSpotEntrustHolder) orders.getListBinding().recyclerView.findViewHolderForAdapterPosition(first)).getBinding();
        assertEquals("Filled", row.submitButton.getText().toString());
        assertEquals("", row.statusText.getText().toString());
        assertEquals("BTC/USDT", ((TextView) row.getRoot().findViewById(R.id.spot_plan_symbol)).getText().toString());
        history.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog range = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        ((TextView) range.findViewById(R.id.tvSelectStart)).setText(day.format(new java.util.Date(System.currentTimeMillis() - 10 * 86_400_000L)));
        ((TextView) range.findViewById(R.id.tvSelectEnd)).setText(day.format(new java.util.Date(System.currentTimeMillis() - 5 * 86_400_000L)));
        range.findViewById(R.id.btnConfirm).performClick();
        await(() -> orders.getListAdapter().getData().isEmpty());
    }

    @Test
    public void aDealsDetailShowsItsPriceQuantityAndFee() throws Exception {
        SpotHistoryActivity history = history();
        ((androidx.viewpager.widget.ViewPager) history.findViewById(R.id.bottomViewPager)).setCurrentItem(2);
        SpotEntrustDealHisFragment deals = page(history, SpotEntrustDealHisFragment.class, f -> true);
        RecyclerView rows = deals.getView().findViewById(R.id.recycler_view);
        await(() -> !deals.getAdapter().getData().isEmpty() && rows.findViewHolderForAdapterPosition(0) != null);
        SpotDealBean deal = deals.getAdapter().getData().get(0);
        // the row's total under its label
        assertEquals(NumberUtils.toPlainDecimalString(deal.getAmount()), ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.spot_deal_total)).getText().toString());
        // Tapping the row starts the detail screen, which open then builds from the recorded
        // intent.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        android.app.Activity page = open(SpotHistoryDetailsActivity.class, detail);
        RecyclerView fills = page.findViewById(R.id.recycler_view);
        await(() -> fills.findViewHolderForAdapterPosition(0) != null);
        View fill = fills.findViewHolderForAdapterPosition(0).itemView;
        SpotDealDetail first = deal.getDetails().get(0);
        assertEquals(NumberUtils.toPlainDecimalString(first.getPrice()), ((TextView) fill.findViewById(R.id.tvDealPrice)).getText().toString());
        assertEquals(NumberUtils.toPlainDecimalString(first.getQuantity()), ((TextView) fill.findViewById(R.id.tvDealCount)).getText().toString());
        assertEquals(NumberUtils.toPlainDecimalString(first.getFee()), ((TextView) fill.findViewById(R.id.tvDealFee)).getText().toString());
    }

    @Test
    public void theMoreMenuOpensTheRulesSheetOfLabelledValues() throws Exception {
        main.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView rule = menu.findViewById(R.id.tv_rule);
        assertEquals(main.getString(R.string.spot_more_rules), rule.getText().toString());
        rule.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView max = sheet.findViewById(R.id.tv_max_price);
        // the value sits on the screen beside its label
        await(() -> max.getHeight() > 0 && max.getText().toString().endsWith(" USDT"));
        android.view.ViewGroup line = (android.view.ViewGroup) max.getParent();
        assertEquals(main.getString(R.string.spot_rule_max_price), ((TextView) line.getChildAt(0)).getText().toString());
        int[] at = new int[2];
        max.getLocationOnScreen(at);
        // The value's bottom edge must lie within the sheet window, so it is not cut off.
        assertTrue(at[1] + max.getHeight() <= sheet.getWindow().getDecorView().getHeight());
    }

    /** The first shown view of that id under v (a holdings header row hides its coin views). */
    private static View shown(View v, int id) {
        // Depth-first search that skips hidden or zero-height matches, so the coin views a header
        // row hides are passed over.
        if (v.getId() == id && v.isShown() && v.getHeight() > 0) return v;
        if (!(v instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aHoldingsRowSpacesItsNameCoinAndAmounts() throws Exception {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tab 1 holds the holdings list; a shown value view means a real coin row has been laid
        // out.
        tabs.getTabAt(1).select();
        View root = main.getWindow().getDecorView();
        await(() -> shown(root, R.id.amount_cny) != null);
        // The row is the parent of the first visible name, so all four views come from the same
        // row.
        View row = (View) shown(root, R.id.nameView).getParent();
        View name = row.findViewById(R.id.nameView), coin = row.findViewById(R.id.tv_subname);
        View amount = row.findViewById(R.id.amount_value), value = row.findViewById(R.id.amount_cny);
        assertTrue(coin.getLeft() > name.getRight());
        // the balance with its value in the chosen currency under it
        int[] a = new int[2], v = new int[2];
        amount.getLocationOnScreen(a);
        value.getLocationOnScreen(v);
        // The value's top must sit at or below the amount's bottom edge.
        assertTrue(v[1] >= a[1] + amount.getHeight());
    }
}
