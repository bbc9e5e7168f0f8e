/*
 * Drives the option k-line flow end to end on Robolectric against a local HTTPS server. setUp
 * starts the server, points both HTTP clients and the "lorravan.baseUrl" property at it, and logs
 * in the demo account by storing a server-issued token in preferences and in UserManager. The test
 * waits for the option list, picks the first option of BTC's first date, opens the trade screen
 * and then the k-line screen through the intent its k-line icon fires. It waits for the chart's
 * bars and the deals list, opens a position through OptionTradeViewModel and waits for that deal
 * to show as one row.
 */
package io.lorravan.contract.sdk.tt.saas.option.kline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request1.HttpRequestClient;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.option.OptionTradeActivity;
import io.lorravan.contract.sdk.tt.saas.option.OptionTradeViewModel;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.BaseKlineFragment;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/**
 * The option k-line as the trade screen's k-line icon opens it: the option's bars load into the chart, and a deal made
 * while it is open reaches its deals list.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionKlineTest {
    /**
     * Created and started in setUp, shut down in tearDown; its baseUrl() is the address every
     * client is pointed at.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        OptionManager.INSTANCE.close(); // the feed connects afresh to this server
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // Both HTTP stacks get the common-params interceptor under the same key, so tearDown can
        // remove exactly these entries by that key.
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        HttpRequestClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        // A token the server issues for the demo account is what makes later requests count as
        // that user; it goes both into preferences and into a UserManager user parsed from JSON
        // that holds only accessToken.
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
    }

    @After
    public void tearDown() throws Exception {
        // Every static that setUp changed is reset here, so the next test starts from the same
        // shared state.
        OptionManager.INSTANCE.unsubscribeAll();
        OptionManager.INSTANCE.close();
        UserManager.getInstance().clearUser();
        RetrofitClient.interceptors.remove("params");
        HttpRequestClient.interceptors.remove("params");
        SpUtils.remove(SessionConstants.loginSessionKey);
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    /**
     * Polls up to 200 rounds, each sleeping 50 ms of real time for network threads and advancing
     * the paused main looper by 50 ms so posted and delayed tasks run; about 10 s worst case, then
     * asserts the condition once more and fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void dealsMadeWhileTheKlineIsOpenReachItsDealsList() throws Exception {
        // the options page's list, then the picked call's trade screen
        CoinConfigManager.INSTANCE.load(null);
        OptionDataManager.getInstance().loadOptions();
        // One-element array, because the lambda may only capture effectively final locals and must
        // hand the found option out.
        OptionBean[] call = new OptionBean[1];
        await(() -> {
            // Stays false until BTC has at least one date; the first option of that first date is
            // the one traded.
            if (!OptionDataManager.getInstance().hasCoins() || OptionDataManager.getInstance().findCoin("BTC").getDates().isEmpty()) return false;
            List<OptionBean> first = OptionDataManager.getInstance().findCoin("BTC").getOptionsMap()
                    .get(OptionDataManager.getInstance().findCoin("BTC").getDates().get(0));
            // A missing or empty list for that date keeps polling instead of failing.
            call[0] = first == null || first.isEmpty() ? null : first.get(0);
            return call[0] != null;
        });
        // Set before setup() so the values are in place when the trade activity is created.
        OptionConfig.initCoin();
        OptionConfig.setOptionName(call[0].getInstrumentName());
        ActivityController<OptionTradeActivity> screen = Robolectric.buildActivity(OptionTradeActivity.class).setup();
        // its k-line icon opens the k-line screen over it, and the trade screen stops
        screen.get().findViewById(R.id.iv_kline).performClick();
        // Robolectric does not start the next activity itself: the click only records the intent,
        // which getNextStartedActivity hands to a new controller. The trade screen is paused
        // before and stopped after the k-line screen is set up, the order one activity opening
        // over another follows.
        screen.pause();
        ActivityController<OptionKlineActivity> kline = Robolectric.buildActivity(OptionKlineActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup();
        screen.stop();
        // The wait below needs more than 10 bars in the chart, which only happens once the k-line
        // data has arrived from the server.
        BaseKlineFragment chart = (BaseKlineFragment) kline.get().getSupportFragmentManager().findFragmentById(R.id.fl_kline);
        await(() -> chart.klineView != null && chart.klineView.getDataCount() > 10);
        // The deals RecyclerView is looked up again on each poll, since the page's child fragments
        // may be added after the page itself.
        Fragment page = kline.get().getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView[] deals = new RecyclerView[1];
        await(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof OptionKlineDealFragment) deals[0] = f.requireView().findViewById(R.id.rv);
            }
            return deals[0] != null;
        });
        // The position is opened from a fresh view model, not through either screen, so a count of
        // exactly one shows this deal reached the open k-line's list.
        new OptionTradeViewModel().openPosition(call[0].getInstrumentName(), "MARKET", 0, "0.1");
        await(() -> deals[0].getAdapter().getItemCount() == 1);
        // Both activities are run to destroyed before tearDown closes the feed and shuts the
        // server down.
        kline.pause().stop().destroy();
        screen.destroy();
    }
}
