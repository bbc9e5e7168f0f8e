package io.lorravan.contract.ui.activity.rmex_assets.withdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.bean.WithdrawalInfoBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.user.UserManager;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The withdraw job's presenter against the stand-in server: quota, refused and accepted withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalPresenterTest {
    private static final String ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";
    private StandInServer server;
    /**
     * The server's own demo account object, so tests can read balances after the presenter's calls
     * without going through the app.
     */
    private State.Account demo;
    private Host host;
    private WithdrawalPresenter presenter;

    /** The screen the presenter reports to: it keeps the quota it is given. */
    public static class Host extends MvpBaseActivity<WithdrawalPresenter> implements WithdrawalView {
        /**
         * Stays null until getWithdrawInfoSucess runs, which is the condition the quota test polls
         * for.
         */
        WithdrawalInfoBean quota;
        boolean failed;

        @Override
        protected int getContentViewId() {
            return R.layout.fragment_withdraw_history;
        }

        @Override
        protected void initViewsAndEvents() {
        }

        @Override
        protected WithdrawalPresenter createPresenter() {
            return new WithdrawalPresenter(this, this);
        }

        @Override
        public void getWithdrawInfoSucess(WithdrawalInfoBean bean) {
            quota = bean;
        }

        @Override
        public void getWithdrawInfoFail() {
            failed = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port; baseUrl() then reports the actual one, which the
        // app reads from the system property on the next line.
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        demo = server.state.accounts.get(State.DEMO_LOGIN);
        // The token is stored both in preferences and in UserManager so that either lookup the app
        // may use finds the session.
        String token = server.state.newToken(demo);
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Tests call this presenter directly, wired to the host as both context and view, so its
        // callbacks land in the host's fields.
        presenter = host.createPresenter();
    }

    @After
    public void tearDown() throws Exception {
        // Undoes setUp's global state so the next test starts signed out and cannot reach a server
        // that has been shut down.
        UserManager.getInstance().clearUser();
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds. Idling the main looper runs callbacks
     * posted to the main thread; without it the condition never flips. The final assert fails the
     * test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void withdraw(String address, String amount) {
        // Only the address and amount vary between tests; the remaining arguments are fixed.
        presenter.submitWithdrawal("asset", "usdt", address, "spot,asset", amount, "1", "123456", "email", "pwd", null, "");
    }

    @Test
    public void quotaShowsTheAccountsUsdt() throws Exception {
        presenter.getWithdrawInfo("asset", "usdt");
        await(() -> host.quota != null);
        // 2000 and 10000 are the demo account's main and spot USDT balances on the server; a delta
        // of 0 demands exact values.
        assertEquals(2000, host.quota.getAvailable(), 0);
        assertEquals(10000, host.quota.getSpotAvailable(), 0);
        assertEquals(1, host.quota.getFees(), 0);
    }

    @Test
    public void aBadAddressIsRefusedAndTheScreenStaysOpen() throws Exception {
        withdraw("not-an-address", "50");
        await(() -> "Invalid address".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(host.isFinishing());
        // compareTo rather than equals ignores BigDecimal scale, so 10000 and 10000.00 match; an
        // unchanged spot balance shows nothing was debited.
        assertEquals(0, new BigDecimal("10000").compareTo(demo.balance("spot", "USDT")));
    }

    @Test
    public void anAcceptedWithdrawalEmptiesSpotFirstThenTheMainAccountAndClosesTheScreen() throws Exception {
        withdraw(ADDRESS, "10500");
        await(() -> host.isFinishing());
        assertEquals(host.getString(R.string.hyp_tiny_saas_tbsq_sucess), ShadowToast.getTextOfLatestToast());
        // 10500 takes all 10000 from spot, and the other 500 comes from the main account's 2000,
        // leaving 1500.
        assertEquals(0, demo.balance("spot", "USDT").signum());
        assertEquals(0, new BigDecimal("1500").compareTo(demo.balance("asset", "USDT")));
    }
}
