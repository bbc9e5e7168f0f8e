package io.lorravan.contract.p12;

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
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotHistoryActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotKlineActivity;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.BaseKlineFragment;
import io.lorravan.contract.ui.activity.spot.HomeSpotFragment;
import io.lorravan.contract.manager.MarketManager;
import androidx.fragment.app.FragmentActivity;
import io.lorravan.contract.user.UserManager;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The Trade tab's page (HomeSpotFragment), signed in: the spot order form, the pair switch, history and the k-line page. */
@RunWith(RobolectricTestRunner.class)
public class SpotTradeTabTest {
    private StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        // the feed connects afresh to this server, not to one an earlier test left
        OptionManager.INSTANCE.close();
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
        // the Trade tab's page as the main screen hosts it, with the spot pairs the main screen loads
        MarketManager.INSTANCE.setSymbol("btcusdt"); // a pair switched by an earlier test of this class
        MarketManager.INSTANCE.load();
        main = open(FragmentActivity.class, new Intent());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeSpotFragment.Companion.createInstance()).commitNow();
        await(() -> text(R.id.tvSymbol).equals("BTC/USDT") && text(R.id.tvSpotAvailable).matches("Available [1-9].* USDT"));
    }

    @After
    public void tearDown() throws Exception {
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
        ActivityController<A> c = Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(c);
        return c.get();
    }

    private String text(int id) {
        TextView v = main.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(text(R.id.tvSymbol) + " / " + text(R.id.tvSpotAvailable), done.getAsBoolean());
    }

    private void order(String price, String amount) {
        ((EditText) main.findViewById(R.id.etSpotPrice)).setText(price);
        ((EditText) main.findViewById(R.id.etSpotAmount)).setText(amount);
        main.findViewById(R.id.tvSpotOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLimitBuyRestsAsAnOpenOrderAndEmptyOrTooLargeAmountsAreRefused() throws Exception {
        order("60000", "");
        assertEquals(main.getString(R.string.spot_p12_enter_amount), ShadowToast.getTextOfLatestToast());
        order("60000", "100");
        assertEquals(main.getString(R.string.spot_p12_insufficient), ShadowToast.getTextOfLatestToast());

        order("60000", "0.01");
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        await(() -> String.valueOf(tabs.getTabAt(0).getText()).endsWith("(1)"));
        assertEquals(main.getString(R.string.spot_p12_order_placed), ShadowToast.getTextOfLatestToast());
        // the book beside the form is filled from the depth feed
        await(() -> ((android.view.ViewGroup) main.findViewById(R.id.llSpotBids)).getChildCount() == 5);
    }

    @Test
    public void switchingThePairShowsItInTheHeaderAndHistoryAndKlineOpen() throws Exception {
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
        await(() -> chart.klineView != null && chart.klineView.getDataCount() > 10);
    }

    @Test
    public void aStarInThePairSwitcherIsKeptOnTheServerWhichTheHomeFavouritesLoad() throws Exception {
        main.findViewById(R.id.tvSymbol).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rvContent);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        String symbol = ((TextView) row.findViewById(R.id.tvName)).getText().toString().replace("/", "").toLowerCase();
        row.findViewById(R.id.ivCollect).performClick();
        // the device's list (which the home's lists show at once) and the server's (which they load on resume)
        assertTrue(CollectManager.INSTANCE.getCachedItems("spot").contains(symbol));
        io.lorravan.contract.sdk.tt.saas.api.ContractApi api = RetrofitClient.createService(io.lorravan.contract.sdk.tt.saas.api.ContractApi.class);
        await(() -> String.valueOf(api.getCollectionList("spot").blockingFirst().data).contains(symbol));
    }
}
