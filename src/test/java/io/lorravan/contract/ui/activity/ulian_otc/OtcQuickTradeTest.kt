/*
 * Runs OtcPresenter against the OtcTestServer with a Screen that records what the presenter pushes
 * to its view, signed in through LoginManager with a token the server issued. Each call is
 * asynchronous, so the tests poll the recorded fields with await, which idles the main looper
 * between checks. setUp registers the params interceptor and signs in before any presenter call,
 * and tearDown removes the interceptor and shuts the server down.
 */
package io.lorravan.contract.ui.activity.ulian_otc

import com.google.gson.Gson
import io.lorravan.contract.common.bean.BiyaOtcBean
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor
import io.lorravan.contract.common.http.request1.HttpRequestClient
import io.lorravan.contract.ui.activity.otc.OtcTestServer
import io.lorravan.login.LoginManager
import io.lorravan.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The quick OTC trade (OtcPresenter) against the stand-in server: balance, trade, the open order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OtcQuickTradeTest {
    private lateinit var server: StandInServer

    /**
     * Keeps only the balance, the trade, the open order and the in-progress flag; the other
     * callbacks are left empty because no test reads them.
     */
    private class Screen : OtcPresenter.OtcView {
        var balance: Double? = null
        var trade: BiyaOtcBean? = null
        var unfinished: BiyaOtcBean? = null
        var trading = false
        override fun showAvailableBalance(balance: Double?) { this.balance = balance }
        override fun showReferPrice(type: String?, price: String?) {}
        override fun showUnfinishedOrder(data: BiyaOtcBean?) { unfinished = data }
        override fun showUserProfile(userProfile: LorravanUserProfile?) {}
        override fun onTradeSuccess(data: BiyaOtcBean?) { trade = data }
        override fun setTradeInProgress(data: Boolean) { trading = data }
        override fun showHttpMsg(msg: String?) {}
        override fun showDialogLoading() {}
        override fun hideDialogLoading() {}
    }

    @Before
    fun setUp() {
        // HttpRequestClient.interceptors is shared by name, so the entry added here is removed
        // again in tearDown.
        HttpRequestClient.interceptors["params"] = CommonParamsInterceptor()
        val (s, account) = OtcTestServer.start()
        server = s
        // These are the 50 USDT the first test expects to see as the available balance.
        account.credit("otc", "USDT", BigDecimal("50"))
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication())
        val token = server.state.newToken(account)
        LoginManager.getInstance().onLoginSuccess(Gson().fromJson("{\"accessToken\":\"$token\"}", UserInfo::class.java))
    }

    @After
    fun tearDown() {
        HttpRequestClient.interceptors.remove("params")
        server.shutdown()
    }

    private fun await(done: () -> Boolean) {
        // Polls for up to ten seconds, running main-looper work each round so presenter callbacks
        // posted there reach the Screen.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assert(done()) { "no answer from the stand-in server" }
    }

    @Test
    fun aTradeAtTheReferPriceBecomesTheOpenOrderAndASecondOneIsRefused() {
        val screen = Screen()
        val presenter = OtcPresenter(screen, null)

        presenter.loadOtcBalances()
        await { screen.balance != null }
        assertEquals(50.0, screen.balance!!, 0.0)

        // 721 CNY at the cheapest selling advert (7.21) buys 100 USDT
        presenter.submitOtcTrade("buy", "amount", "721", "USDT", "CNY")
        await { screen.trade != null }
        assertEquals(1, screen.trade!!.status)
        presenter.loadUnfinishedOrder()
        await { screen.unfinished != null }
        assertEquals(screen.trade!!.orderId, screen.unfinished!!.orderId)

        // one open order at a time: the server refuses, the screen gets no trade and the trade has ended
        screen.trade = null
        presenter.submitOtcTrade("buy", "num", "10", "USDT", "CNY")
        // The flag is already true right after the call returns, before the server has answered.
        assertTrue(screen.trading)
        await { !screen.trading }
        assertNull(screen.trade)
    }

    @Test
    fun theOtcUsdtBalanceIsShownWhenAnotherCoinIsListedFirst() {
        // A fresh account per run: the nanoTime in the address keeps it from clashing with one
        // already registered.
        val account = server.state.register("otc${System.nanoTime()}@lorravan.test", null, null, "Otc12345", null)
        // BTC is credited before USDT, so the balance shown must be picked by coin: 20 from USDT,
        // not the 0.1 BTC.
        account.credit("otc", "BTC", BigDecimal("0.1"))
        account.credit("otc", "USDT", BigDecimal("20"))
        val token = server.state.newToken(account)
        // Signs in again as this account, replacing the session that setUp opened.
        LoginManager.getInstance().onLoginSuccess(Gson().fromJson("{\"accessToken\":\"$token\"}", UserInfo::class.java))
        val screen = Screen()

        OtcPresenter(screen, null).loadOtcBalances()
        await { screen.balance != null }
        assertEquals(20.0, screen.balance!!, 0.0)
    }
}
