/*
 * Exercises the main shell under Robolectric against a StandInServer that each test starts over
 * local TLS. setUp points the baseUrl system property, RetrofitClient and SwitchRouteManager at
 * that server, and clears the RemoteConfig singleton so configuration comes from it. tearDown
 * destroys every recorded screen and resets the login, favourites, colour, language and market
 * singletons that outlive a test in the same JVM. Screens are reached through startMain and
 * follow; both record their controllers in opened. Because responses arrive off the main thread,
 * waitFor mixes real sleeps with main-looper time, while waitStepping also steps the server's
 * market and pushes it, since the server steps on its own only once in ten minutes.
 */
package io.lorravan.contract.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.saas.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.R;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.NoticeListBean;
import io.lorravan.contract.common.event.CoinListSwapEvent;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.MarketManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.manager.RemoteConfig;
import io.lorravan.contract.net.http.SwitchRouteManager;
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager;
import io.lorravan.contract.ui.activity.MainWebviewActivity;
import io.lorravan.contract.ui.activity.TestActivity;
import io.lorravan.contract.ui.activity.main.model.MainCoinView;
import io.lorravan.contract.ui.activity.main.model.markets.NewCollectFragment;
import io.lorravan.contract.ui.activity.notice.NoticeDetialActivity;
import io.lorravan.contract.ui.activity.notice.NoticeListActivity;
import io.lorravan.contract.ui.activity.other.NetCanaryActivity;
import io.lorravan.contract.ui.activity.other.OptimizeNetRouteActivity;
import io.lorravan.contract.ui.activity.other.SystemSettingActivity;
import io.lorravan.contract.ui.activity.red_envelope.ActivateDialog;
import io.lorravan.contract.ui.fragment.asset.AssetInfiniteFragment;
import io.lorravan.contract.ui.fragment.home.ContractAllRankListFragment;
import io.lorravan.contract.ui.fragment.home.SpotAllRankListFragment;
import io.lorravan.contract.standin.ShadowDebuggingWebView;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.Constants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.login.LoginManager;
import io.lorravan.login.ui.LoginActivity;
import io.lorravan.server.EarnRoutes;
import io.lorravan.server.Pusher;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The app shell from the start: tabs, home entries, notices, web pages, rank lists, settings, host switching. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * A new server per test, started in setUp and shut down in tearDown.
     */
    private StandInServer server;
    /**
     * Every controller built by a test or helper is added here so tearDown can take each one still
     * alive through pause, stop and destroy.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Wall-clock time when the test instance is built, just before setUp starts the server; the
     * banner test accepts this day or the current day, so a run that crosses midnight still
     * passes.
     */
    private final long made = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer());
        // 600000 ms keeps the market from moving by itself during a test; prices change only when
        // waitStepping calls step.
        server.stepMillis = 600_000;
        server.start(0);
        // Read by the app where it picks its server; cleared again in tearDown.
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // A process reads the server setting once; this test JVM runs a server per test: the app's host switch.
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        // Host-only form of the same server, for the app's route switching; the diagnostics test
        // expects this host on the route screen.
        SwitchRouteManager.Companion.getInstance().resetUrlApp(server.host());
        // The private static instance is set to null by reflection so a configuration loaded from
        // an earlier test's server is not reused; the support-centre test waits for URLs that name
        // this server's host.
        Field config = RemoteConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        // Initialised after the base URL is set, on the Robolectric application.
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<? extends Activity> c : opened) {
            // Controllers already destroyed, for example by a recreate, are skipped so the
            // lifecycle calls are not repeated on them.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // Shared singletons are reset before the server goes down, so the next test starts signed
        // out with the default colour and language and empty coin and symbol lists.
        LoginManager.getInstance().logout();
        CollectManager.INSTANCE.clearItems(CollectManager.CFD);
        // The settings test switches the colour type to 2; 1 is put back here.
        ColorTheme.saveColorType(1);
        SpUtils.putString(Constants.langKey, "");
        server.shutdown();
        OptionManager.INSTANCE.unsubscribeAll();
        CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
        MarketManager.INSTANCE.setSpotSymbols(new ArrayList<>());
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void signedOutTheMarketsTabOpensAndTheAssetsTabAsksForLogin() throws Exception {
        // With nobody signed in, Markets (radioB_2) becomes the checked tab.
        LorravanMainActivity main = startMain();
        main.findViewById(R.id.radioB_2).performClick();
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.radioB_2)).isChecked());

        main.findViewById(R.id.radioB_5).performClick();
        idle();
        // The Assets tab starts the login screen instead of showing assets, and the selection
        // falls back to the first tab.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.radioB_1)).isChecked());
    }

    @Test
    public void aRankedSpotPairOpensOnTheSpotTab() throws Exception {
        LorravanMainActivity main = startMain();
        // Rank list tab 1 is the spot list; the pair shows with a slash on the Trade tab.
        clickRankedPair(main, 1, SpotAllRankListFragment.class, "DOGE");
        assertTrue(((RadioButton) main.findViewById(R.id.radioB_3)).isChecked());
        assertEquals("DOGE/USDT", ((TextView) main.findViewById(R.id.tvSymbol)).getText().toString());
    }

    @Test
    public void aRankedContractPairOpensOnTheContractTab() throws Exception {
        LorravanMainActivity main = startMain();
        // Rank list tab 0 is the contract list; the pair shows without a separator on the contract
        // tab.
        clickRankedPair(main, 0, ContractAllRankListFragment.class, "DOGE");
        assertTrue(((RadioButton) main.findViewById(R.id.radioB_4)).isChecked());
        assertEquals("DOGEUSDT", ((TextView) main.findViewById(R.id.tvSwitchPair)).getText().toString());
    }

    /** Markets tab -> its tab {@code tab} -> the row of {@code base} in that rank list. */
    private void clickRankedPair(LorravanMainActivity main, int tab, Class<? extends Fragment> type, String base) throws Exception {
        main.findViewById(R.id.radioB_2).performClick();
        idle();
        // Index 1 of the registry's fragments is taken to be the Markets fragment opened by
        // radioB_2.
        Fragment markets = (Fragment) MainFragmentRegistry.INSTANCE.getFragments().get(1);
        ((TabLayout) markets.requireView().findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // A one-element array lets the lambda hand the found list out to the code after the wait.
        RecyclerView[] list = new RecyclerView[1];
        waitStepping(() -> {
            // The rank fragment is looked up again on each poll because it may not exist yet right
            // after the tab is selected.
            Fragment rank = find(markets.getChildFragmentManager(), type);
            list[0] = rank == null ? null : rank.requireView().findViewById(R.id.rvContent);
            // Waits until the adapter has rows, stepping the market so the lists get data.
            return list[0] != null && !((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().isEmpty();
        });
        List<?> rows = ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData();
        int row = 0;
        while (!((kotlin.Pair<?, ?>) rows.get(row)).getFirst().toString().equalsIgnoreCase(base)) row++;
        // Measuring with 0, 0 and laying out at 720 x 1280 makes the list bind view holders; a row
        // outside that height has no holder and the click below throws.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 720, 1280);
        list[0].findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    @Test
    public void theHomeShowsItsSingleBannerAndOpensNoticesThatAreMarkedReadOnTheServer() throws Exception {
        signIn();
        LorravanMainActivity main = startMain();
        // The banner image view appears only once the home content has loaded.
        waitFor(() -> main.findViewById(R.id.iv_ad) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivBannerBackground).getVisibility());
        // the marquee dates the banners from when they started (this server's start)
        List<String> days = java.util.Arrays.asList(TimeUtils.formatMillis(made, "MM-dd"), TimeUtils.formatMillis(System.currentTimeMillis(), "MM-dd"));
        // Example: a server started at 23:59 on 03-14 and checked at 00:01 gives the list 03-14,
        // 03-15, and either text passes.
        waitFor(() -> days.contains(((TextView) main.findViewById(R.id.marqueeDate)).getText().toString()));

        main.findViewById(R.id.view_notice).performClick();
        NoticeListActivity notices = (NoticeListActivity) follow(main);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        // Both counts must reach 3: adapter items alone do not mean the rows are attached and
        // clickable.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        idle();
        assertEquals(NoticeDetialActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        // firstNotice asks the server again on each poll, so this waits for the read flag the
        // detail screen's opening sets on the server, not for a value cached in the app.
        waitFor(() -> "1".equals(firstNotice().getIsRead()));

        State.Account demo = server.state.accounts.get(State.DEMO_LOGIN);
        // A second account is registered with the demo uid as its last argument, so the invite
        // screen's total is expected to read 1.
        server.state.register("friend@lorravan.test", null, null, "Friend1234", demo.uid);
        main.findViewById(R.id.iv_invite_friend).performClick();
        Activity invite = follow(main);
        // The total comes from the server after the screen opens, so it is polled rather than read
        // once.
        waitFor(() -> "1".equals(((TextView) invite.findViewById(R.id.tv_person_all)).getText().toString()));
        assertEquals(demo.uid, ((TextView) invite.findViewById(R.id.tv_uid)).getText().toString());
    }

    @Test
    public void aPushedNoticeOpensOnceAndItsListStaysOneWhenTheScreenTurns() throws Exception {
        signIn();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)
                .putExtra("push_notice", firstNotice().getMsg());
        ActivityController<NoticeListActivity> c = Robolectric.buildActivity(NoticeListActivity.class, push).setup();
        opened.add(c);
        idle();
        // setup runs the creation path once, which opens the pushed notice.
        assertNotNull(shadowOf(c.get()).getNextStartedActivity());
        // Recreating the screen must neither open the notice again nor add a second list fragment;
        // a restored fragment and a new one would count 2.
        c.recreate();
        idle();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof io.lorravan.contract.ui.activity.notice.NoticeListFragment).count());
    }

    @Test
    public void afterTheAssetsTabTheHomeCoinCardsKeepTheirLivePrices() throws Exception {
        // Signed in so that the Assets tab shows its content instead of starting the login screen.
        signIn(State.DEMO_LOGIN);
        LorravanMainActivity main = startMain();
        waitFor(() -> coinCard(main.getWindow().getDecorView(), "BTC") != null);
        TextView price = coinCard(main.getWindow().getDecorView(), "BTC").findViewById(R.id.tv_price);
        // A first price needs a market step and push, so plain waiting is not enough.
        waitStepping(() -> price.getText().length() > 0);
        main.findViewById(R.id.radioB_5).performClick();
        Fragment assets = (Fragment) MainFragmentRegistry.INSTANCE.getFragmentByType(5);
        // Waiting for the assets content makes sure the tab really switched before going back
        // home.
        waitFor(() -> find(assets.getChildFragmentManager(), AssetInfiniteFragment.class) != null);
        main.findViewById(R.id.radioB_1).performClick();
        idle();
        for (int i = 0; i < 3; i++) { // a step pushed while the dropped socket still closes may land: it keeps moving
            String before = price.getText().toString();
            // Each round captures the current text and needs a new one; three changes in a row
            // show the cards still follow pushes after the tab round trip.
            waitStepping(() -> !before.equals(price.getText().toString()));
        }
    }

    @Test
    public void aHomeCoinCardOpensTheKlineOfItsOwnCoin() throws Exception {
        LorravanMainActivity main = startMain();
        waitFor(() -> coinCard(main.getWindow().getDecorView(), "ETH") != null);
        coinCard(main.getWindow().getDecorView(), "ETH").performClick();
        Activity kline = follow(main);
        // The K-line screen must open on the coin of the clicked card, not on a default pair.
        assertEquals("ETHUSDT", ((TextView) kline.findViewById(R.id.tvPair)).getText().toString());
    }

    @Test
    public void theHomeCoinCardsShowTheirIconsAndChartTheLastDayOfBars() throws Exception {
        LorravanMainActivity main = startMain();
        // An empty name matches any card, so this waits for the first card found.
        waitFor(() -> coinCard(main.getWindow().getDecorView()) != null);
        com.saas.mikephil.charting.charts.LineChart chart = coinCard(main.getWindow().getDecorView())
                .findViewById(io.bilian.saas.ai_analysis.R.id.lineChart);
        waitFor(() -> chart.getData() != null && chart.getData().getDataSetCount() > 0);
        // The first data set must hold 96 entries for the day shown.
        assertEquals(96, chart.getData().getDataSetByIndex(0).getEntryCount());
        // the coin's icon is the server's image (the default icon is a shape)
        android.widget.ImageView icon = coinCard(main.getWindow().getDecorView()).findViewById(io.bilian.saas.ai_analysis.R.id.iv_coin);
        waitFor(() -> icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void theHomeCoinCardsFollowAShorterCoinList() throws Exception {
        LorravanMainActivity main = startMain();
        waitFor(() -> coinCard(main.getWindow().getDecorView()) != null);
        // The cards share one parent, so its child count is the number of cards.
        ViewGroup cards = (ViewGroup) coinCard(main.getWindow().getDecorView()).getParent();
        waitFor(() -> cards.getChildCount() == 4);
        // the next load names one coin fewer
        new androidx.lifecycle.ViewModelProvider(main).get(io.lorravan.contract.ui.activity.main.model.HomeViewModel.class)
                .getRecommendLiveData().setValue(java.util.Arrays.asList("BTC", "ETH", "SOL"));
        idle();
        // The fourth card must be removed, not left showing old data.
        assertEquals(3, cards.getChildCount());
    }

    private static MainCoinView coinCard(View v) {
        // The empty prefix matches every card, so this returns the first card found.
        return coinCard(v, "");
    }

    /** The first live-coin card whose name starts with {@code name}. */
    private static MainCoinView coinCard(View v, String name) {
        // A depth-first search in child order from v; the first card whose tv_name text starts
        // with name wins, and null means none in the tree.
        if (v instanceof MainCoinView && ((TextView) v.findViewById(R.id.tv_name)).getText().toString().startsWith(name)) return (MainCoinView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MainCoinView found = coinCard(((ViewGroup) v).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theHomeStrategyMastersTabShowsItsRowsWithTheirTextsApart() throws Exception {
        LorravanMainActivity main = startMain();
        // The AI list and the masters list share a parent; the masters list is found through that
        // parent.
        View ai = main.findViewById(R.id.recyclerViewAI);
        RecyclerView masters = ((View) ai.getParent()).findViewById(R.id.recyclerView);
        // A positive height on the first row means it has been laid out, so the text bounds below
        // are real.
        waitFor(() -> masters.getChildCount() > 0 && masters.getChildAt(0).getHeight() > 0);
        // With the masters tab showing, the AI list is hidden.
        assertEquals(View.GONE, ai.getVisibility());
        ViewGroup row = (ViewGroup) masters.getChildAt(0);
        List<Rect> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            // Only non-empty texts are compared; empty views could sit anywhere without being
            // seen.
            if (!(v instanceof TextView) || ((TextView) v).getText().length() == 0) continue;
            // Each rectangle is shrunk by 1 px per side so texts that only touch at an edge do not
            // count as overlapping.
            Rect r = new Rect(v.getLeft() + 1, v.getTop() + 1, v.getRight() - 1, v.getBottom() - 1);
            for (Rect other : texts) assertTrue(((TextView) v).getText() + " over another text", !Rect.intersects(r, other));
            texts.add(r);
        }
        // At least six non-empty texts must be laid out side by side, so a row that drops texts
        // fails here.
        assertTrue(texts.size() >= 6);
    }

    @Test
    public void aHomeStrategyMastersRowShowsItsWholeTotalYield() throws Exception {
        // Added before the main screen opens so the home's first load ranks this leader first.
        server.earn.addLeader("9004", "Nakamoto", 0.57);
        LorravanMainActivity main = startMain();
        RecyclerView masters = ((View) main.findViewById(R.id.recyclerViewAI).getParent()).findViewById(R.id.recyclerView);
        waitFor(() -> masters.findViewHolderForAdapterPosition(0) != null);
        // the top leader's 57% (0.57 times 100 is 56.99999999999999 in doubles)
        TextView total = masters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.total_yield_value);
        // The expected text comes from the app's own formatFloor with 2 digits, so only the value
        // and not the number format is under test.
        assertEquals(io.lorravan.contract.common.utlis.NumberUtils.formatFloor(57, 2) + "%", total.getText().toString());
    }

    @Test
    public void theSupportCentreOpensTheServersHelpPageOnThisServer() throws Exception {
        LorravanMainActivity main = startMain();
        // The help URL for key 1002 has to come from this server's configuration before the click,
        // or the page would load another host.
        waitFor(() -> RemoteConfig.getInstance().getUrl("1002").contains(server.host()));
        main.findViewById(R.id.view_customer_service).performClick();
        MainWebviewActivity page = (MainWebviewActivity) follow(main);
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The host in the message shows which address was loaded when the prefix does not match.
        assertTrue(loaded + " on " + server.host(), loaded.startsWith("https://" + server.host() + "/#/help/app/1002"));
        // the app's own page keeps the app's bridge
        assertNotNull(shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("android"));
    }

    /** The web screen as AppRuntime.openWebPage opens it. */
    private WebView openWebPage(String url) {
        // Builds the screen directly with url, an empty title and showTitle set, without going
        // through another screen.
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainWebviewActivity> c = Robolectric.buildActivity(MainWebviewActivity.class,
                new Intent(app, MainWebviewActivity.class).putExtra("url", url).putExtra("title", "").putExtra("showTitle", true)).setup();
        opened.add(c);
        return c.get().findViewById(R.id.webView);
    }

    @Test
    public void anOutsideLinkOpensWithoutTheAppsBridgeOrFileAccess() {
        WebView web = openWebPage("https://example.org/offer");
        // A page on another site gets no android interface and cannot read files.
        assertNull(shadowOf(web).getJavascriptInterface("android"));
        assertFalse(web.getSettings().getAllowFileAccess());
    }

    @Test
    @Config(shadows = ShadowDebuggingWebView.class)
    public void aBuildThatIsNotDebuggableLeavesTheWebScreenClosedToInspection() {
        // Set to false first so the assertion shows that opening the screen did not switch
        // debugging on.
        ShadowDebuggingWebView.debugging = false;
        openWebPage(server.baseUrl() + "#/help");
        assertFalse(ShadowDebuggingWebView.debugging);
    }

    @Test
    public void registersUserAgreementLinkLoadsTheAgreementPage() throws Exception {
        LorravanMainActivity main = startMain();
        // Signed out, the Assets tab opens the login screen, which leads on to registration and
        // its agreement link.
        main.findViewById(R.id.radioB_5).performClick();
        Activity login = follow(main);
        login.findViewById(R.id.tvRegister).performClick();
        Activity register = follow(login);
        register.findViewById(R.id.tvAgreement).performClick();
        Activity page = follow(register);
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The agreement page must load from this server's host.
        assertTrue(loaded, loaded.startsWith("https://" + server.host() + "/#/agreement"));
    }

    @Test
    public void aWaitingRedEnvelopesAssetsButtonOpensTheAssetsTab() throws Exception {
        // An account set up by EarnRoutes whose rewards are waiting, so the main screen shows the
        // activation dialog.
        signIn(EarnRoutes.REWARDS_LOGIN);
        LorravanMainActivity main = startMain();
        ActivateDialog[] dialog = new ActivateDialog[1];
        // The assignment inside the lambda keeps the found dialog for the click after the wait.
        waitFor(() -> (dialog[0] = (ActivateDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ActivateDialog).findFirst().orElse(null)) != null);
        dialog[0].findViewById(R.id.tvToAssets).performClick();
        idle();
        // The dialog's button must switch the main screen to Assets (radioB_5).
        assertTrue(((RadioButton) main.findViewById(R.id.radioB_5)).isChecked());
    }

    @Test
    public void theFavouritesListWithItsFooterTakesAPriceRefresh() throws Exception {
        // Coin configuration is loaded first, since the favourite added below needs SOL's
        // configuration to be known.
        CoinConfigManager.INSTANCE.load(null);
        waitFor(() -> CoinConfigManager.INSTANCE.getCoinConfig("SOL") != null);
        CollectManager.INSTANCE.addItem("SOL", CollectManager.CFD);
        ActivityController<TestActivity> host = Robolectric.buildActivity(TestActivity.class).setup();
        opened.add(host);
        // The favourites fragment is hosted alone in TestActivity rather than inside the main
        // screen.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewCollectFragment.Companion.create(6, false, false, true)).commitNow();
        idle();
        // Three refresh events, each followed by 500 ms of looper time, so repeated refreshes are
        // handled one after another.
        for (int i = 0; i < 3; i++) {
            EventBus.getDefault().post(new CoinListSwapEvent());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        RecyclerView list = host.get().findViewById(R.id.rvContent);
        // Two items: the single SOL favourite and the list's footer; a refresh that duplicated or
        // dropped rows would change this count.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void settingsListTheLanguagesWithResourcesAndTheColourChoiceSwitchesColours() throws Exception {
        ActivityController<SystemSettingActivity> c = Robolectric.buildActivity(SystemSettingActivity.class).setup();
        opened.add(c);
        SystemSettingActivity settings = c.get();
        settings.findViewById(R.id.rl_lang).performClick();
        Activity languages = follow(settings);
        RecyclerView rows = languages.findViewById(R.id.rvLang);
        // Two languages are offered.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Each row must take less than a quarter of the list's height, so the rows are not
        // stretched to fill it.
        assertTrue(rows.getChildAt(0).getHeight() < rows.getHeight() / 4);

        settings.findViewById(R.id.rl_kline_color).performClick();
        idle();
        View redUp = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_redUp);
        // A positive height shows the popup's content is laid out, so the click reaches a visible
        // choice.
        assertTrue(redUp.getHeight() > 0);
        redUp.performClick();
        idle();
        // Choosing red-up stores colour type 2; tearDown puts 1 back.
        assertEquals(2, ColorTheme.getColorType());
        // Startup runs again as after the splash, because the colour change opens a new main
        // screen from settings.
        io.lorravan.contract.sdk.tt.saas.LoginManager.onStartUp();
        LorravanMainActivity main = (LorravanMainActivity) follow(settings);
        // BTC's day is a rise: its card's change reads red
        waitFor(() -> coinCard(main.getWindow().getDecorView(), "BTC") != null);
        TextView rate = coinCard(main.getWindow().getDecorView(), "BTC").findViewById(io.lorravan.login.R.id.tv_rate);
        waitStepping(() -> rate.getText().toString().startsWith("+"));
        // With type 2, the rising BTC change is expected in this exact colour.
        assertEquals(0xFFFD6360, rate.getCurrentTextColor());
    }

    @Test
    public void choosingSimplifiedChineseInTheProfileSettingsShowsTheTabsInChineseAndEnglishBack() throws Exception {
        signIn();
        // Row 1 is Simplified Chinese and row 0 English; each choice returns a new main screen.
        LorravanMainActivity main = chooseLanguage(startMain(), 1);
        assertEquals("交易", ((RadioButton) main.findViewById(R.id.radioB_3)).getText().toString());
        main = chooseLanguage(main, 0);
        assertEquals("Trade", ((RadioButton) main.findViewById(R.id.radioB_3)).getText().toString());
    }

    /** Home avatar -> profile centre -> system settings -> language row {@code row}: the main screen it starts. */
    private LorravanMainActivity chooseLanguage(LorravanMainActivity main, int row) throws Exception {
        // The path goes through the avatar, the profile centre and system settings, as a user
        // would.
        main.findViewById(R.id.iv_avatar).performClick();
        Activity center = follow(main);
        center.findViewById(R.id.rl_system_setting).performClick();
        Activity settings = follow(center);
        settings.findViewById(R.id.rl_lang).performClick();
        Activity languages = follow(settings);
        ((RecyclerView) languages.findViewById(R.id.rvLang)).getChildAt(row).performClick();
        // A language choice starts a new main screen; the old one is not reused.
        LorravanMainActivity next = (LorravanMainActivity) follow(languages);
        // The title bar shows the new screen has finished loading before its texts are read.
        waitFor(() -> next.findViewById(R.id.rl_titile) != null);
        return next;
    }

    @Test
    public void hostSwitchingAndDiagnosticsReachThisMachinesServer() throws Exception {
        ActivityController<OptimizeNetRouteActivity> routes = Robolectric.buildActivity(OptimizeNetRouteActivity.class).setup();
        opened.add(routes);
        // A delay ending in ms means the route test against the server has finished.
        waitFor(() -> ((TextView) routes.get().findViewById(R.id.tv_delay)).getText().toString().endsWith(" ms"));
        // The only listed route is this test's server host.
        assertEquals(server.host(), ((TextView) routes.get().findViewById(R.id.tv_name)).getText().toString());

        ActivityController<NetCanaryActivity> canary = Robolectric.buildActivity(NetCanaryActivity.class).setup();
        opened.add(canary);
        // The diagnostics screen reports the loopback address, since the server runs on this
        // machine.
        waitFor(() -> "127.0.0.1".equals(((TextView) canary.get().findViewById(R.id.tv_ip)).getText().toString()));
    }

    private void signIn() {
        signIn(State.DEMO_LOGIN);
    }

    private void signIn(String login) {
        // Looks up the account under the given login in the server state and has the server issue
        // it a fresh token.
        State.Account demo = server.state.accounts.get(login);
        // The token is wrapped in a UserInfo and handed straight to onLoginSuccess, which signs in
        // without the login screen.
        LoginManager.getInstance().onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + server.state.newToken(demo) + "\"}", UserInfo.class));
    }

    private NoticeListBean firstNotice() {
        // A blocking call to the server each time, so it reflects the server's current read state;
        // it runs on the calling thread.
        return RetrofitClient.createService(ContractApi.class).getMessageList("common").blockingFirst().data.get(0);
    }

    /** The main screen as the splash opens it, after the splash's start of the market data. */
    private LorravanMainActivity startMain() throws Exception {
        // Starts the market data as the splash does before it opens the main screen.
        io.lorravan.contract.sdk.tt.saas.LoginManager.onStartUp();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LorravanMainActivity> c = Robolectric.buildActivity(LorravanMainActivity.class,
                new Intent(app, LorravanMainActivity.class).putExtra("isFromSplash", true)).setup();
        opened.add(c);
        // The screen counts as ready only once its title bar exists.
        waitFor(() -> c.get().findViewById(R.id.rl_titile) != null);
        return c.get();
    }

    /** Opens the screen the given one started. */
    private Activity follow(Activity from) throws Exception {
        // Idling first lets pending clicks finish, so their start requests are recorded before
        // they are read.
        idle();
        // Takes the next started intent from the shadow; a second call does not return the same
        // intent again.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, next).setup();
        opened.add(c);
        // Idles again so the new screen's first posted work has run before the caller reads its
        // views.
        idle();
        return c.get();
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Depth-first over fragments and their children; a fragment that is not added is skipped
        // together with its children.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier ready) throws InterruptedException {
        // At most 600 rounds: each sleeps 30 ms of real time for responses from other threads and
        // then runs 30 ms of main-looper time, about 18 s of real time in all.
        for (int i = 0; i < 600 && !ready.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
        }
        // Checked once more so a timeout fails here with a plain assertion.
        assertTrue(ready.getAsBoolean());
    }

    /** Waits while the stand-in's market steps and pushes (this class's server steps once in ten minutes). */
    private void waitStepping(BooleanSupplier ready) throws Exception {
        // pushAll is private, so it is called through reflection.
        Method push = Pusher.class.getDeclaredMethod("pushAll");
        push.setAccessible(true);
        // Up to 60 market steps, each pushed at once, with up to 10 polls of 30 ms after each
        // step; it stops as soon as ready holds.
        for (int i = 0; i < 60 && !ready.getAsBoolean(); i++) {
            server.state.step();
            push.invoke(server.pusher);
            for (int j = 0; j < 10 && !ready.getAsBoolean(); j++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
            }
        }
        assertTrue(ready.getAsBoolean());
    }

    private static void idle() {
        // Runs the main-looper tasks already due without waiting in real time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
