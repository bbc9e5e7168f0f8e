/*
 * Drives PermanentContractTopFragment inside a bare FragmentActivity against a StandInServer, with
 * the demo account logged in. setUp points RetrofitClient, HttpRequestClient and the base-url
 * system property at the server and logs in with a token the server issued. It then sets
 * TradeHelper's unit and current coin, adds the panel, and waits until the usable balances have
 * loaded. Each test types into the panel's fields, clicks open long or open short, confirms the
 * dialog, and polls the view model or TradeHelper for the outcome. tearDown resets the shared
 * singletons, the login and the server, since these outlive a single test.
 */
package io.lorravan.contract.top

import android.os.Looper
import io.lorravan.contract.base.BaseApp
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor
import io.lorravan.contract.common.http.request1.HttpRequestClient
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.sdk.tt.saas.AppHelper
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.PermanentContractTopFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.PermanentPositionFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.viewmodel.PermanentContractViewModel
import io.lorravan.server.StandInServer
import io.lorravan.server.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/** The perpetual order panel places open orders for the logged-in account and refuses what its margin can't carry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class PermanentOrderPanelTest {
    private lateinit var server: StandInServer
    private lateinit var account: State.Account
    private lateinit var activity: FragmentActivity
    private lateinit var panel: PermanentContractTopFragment
    private lateinit var controller: ActivityController<FragmentActivity>
    /**
     * Captured when the test instance is built, before setUp replaces it, so tearDown can put the
     * previous coin back.
     */
    private val coin = TradeHelper.currentCoin

    @Before
    fun setUp() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        server = StandInServer(LocalTls.httpsServer()).start(0)
        System.setProperty("lorravan.baseUrl", server.baseUrl())
        // Both HTTP clients get the common parameter interceptor under the key "params", and
        // tearDown removes it by the same key.
        RetrofitClient.interceptors["params"] = CommonParamsInterceptor()
        HttpRequestClient.interceptors["params"] = CommonParamsInterceptor()
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
        val session = io.lorravan.login.LoginManager.getInstance()
        session.init(RuntimeEnvironment.getApplication())
        account = server.state.accounts[State.DEMO_LOGIN]!!
        // The access token is issued by the server's own state for the demo account, so the server
        // can map later requests to that account.
        session.onLoginSuccess(Gson().fromJson("{\"accessToken\":\"${server.state.newToken(account)}\"}", UserInfo::class.java))
        // Toasts raised while the panel runs go to an AppHelper whose showToast does nothing.
        // tearDown installs a plain AppHelper again.
        LoginManager.appHelper = object : AppHelper() {
            override fun showToast(msg: String?, duration: Int) {}
        }
        TradeHelper.setUnit(1)
        // Set before the fragment is added, so the panel is created with btc/usdt as the current
        // coin.
        TradeHelper.currentCoin = LorravanCoinsConfig().apply { name = "btc"; base = "btc"; quote = "usdt" }
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = controller.get()
        panel = PermanentContractTopFragment()
        // commitNow attaches the panel synchronously, so its view exists before the wait and
        // before any test reads it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        // The tests start only once the balance request has landed in TradeHelper.
        await { TradeHelper.getUsableBalances() != null }
    }

    @After
    fun tearDown() {
        // The activity is paused, stopped and destroyed first, so the panel is torn down while the
        // globals still hold the test's values.
        controller.pause().stop().destroy()
        RetrofitClient.interceptors.remove("params")
        HttpRequestClient.interceptors.remove("params")
        LoginManager.appHelper = AppHelper()
        TradeHelper.setUsableBalances(null)
        TradeHelper.setUnit(1)
        TradeHelper.currentCoin = coin
        io.lorravan.contract.manager.CoinConfigManager.setCoins(emptyList())
        io.lorravan.login.LoginManager.getInstance().logout()
        server.shutdown()
        System.clearProperty("lorravan.baseUrl")
    }

    /**
     * Polls done up to 1500 times, draining the main looper and sleeping 10 ms between tries,
     * which is about 15 s plus looper time. The last assert fails with "timed out" if done never
     * became true.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 1500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /**
     * setText fires the EditText's text watchers, which is how the panel sees input without real
     * typing.
     */
    private fun type(id: Int, text: String) = panel.requireView().findViewById<EditText>(id).setText(text)

    /**
     * Idling first lets the confirmation dialog show. The yes button is then clicked on the most
     * recently shown dialog.
     */
    private fun confirm() {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes).performClick()
    }

    /** Unit 3 counts contracts: 100 contracts of 0.001 BTC. */
    @Test
    fun limitLongWithTakeProfitWaitsAtItsPrice() {
        // refreshTopInfo follows setUnit so the panel picks up the contract unit before any field
        // is filled.
        TradeHelper.setUnit(3)
        panel.refreshTopInfo()
        type(R.id.etPrice1, "60000")
        type(R.id.etDeposit, "100")
        type(R.id.etStopProfit, "70000")
        panel.requireView().findViewById<View>(R.id.tvOpenLong).performClick()
        confirm()
        // The view model is fetched from the activity's store under the key "permanent_limit". The
        // last test reads positionModel from that same key.
        val viewModel = ViewModelProviders.of(activity).get("permanent_limit", PermanentContractViewModel::class.java)
        await { viewModel.planPositions.value?.size == 1 }
        val order = viewModel.planPositions.value!![0]
        assertEquals("long", order.direction)
        assertEquals(60000.0, order.orderPrice, 0.0)
        assertEquals(70000.0, order.stopProfitPrice, 0.0)
        // baseSize is in BTC rather than contracts.
        assertEquals(0.1, order.baseSize, 1e-9)
    }

    /** Unit 2 is the margin in USDT: the short opened at market holds about that margin and shows in the holdings tab. */
    @Test
    fun marketShortInUsdtMarginOpensAPosition() {
        // The holdings fragment is added next to the panel so the test can check that the new
        // position reaches its list.
        val holdings = PermanentPositionFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, holdings).commitNow()
        TradeHelper.setUnit(2)
        panel.refreshTopInfo()
        // Opens the order type chooser, a child fragment tagged "OrderType", and clicks its second
        // child, the choice this test uses for the market order.
        panel.requireView().findViewById<TextView>(R.id.tvOrderType).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (panel.childFragmentManager.findFragmentByTag("OrderType")!!.requireView() as android.view.ViewGroup).getChildAt(1).performClick()
        type(R.id.etDeposit, "100")
        panel.requireView().findViewById<View>(R.id.tvOpenShort).performClick()
        confirm()
        // Waits until TradeHelper's balances list exactly one position.
        await { TradeHelper.getUsableBalances()?.userPositions?.size == 1 }
        val position = TradeHelper.getUsableBalances()!!.userPositions[0]
        assertEquals("short", position.direction)
        // The size is rounded to whole contracts, so the margin is within one contract's margin of 100.
        assertEquals(100.0, position.margin, 0.001 * 70000 / TradeHelper.getRate())
        await { holdings.requireView().findViewById<RecyclerView>(R.id.rvContent).adapter!!.itemCount == 1 }
        assertEquals(1, ViewModelProviders.of(activity).get("permanent_limit", PermanentContractViewModel::class.java).positionModel.value)
    }

    @Test
    fun quantityBeyondTheMarginIsRefused() {
        TradeHelper.setUnit(2)
        panel.refreshTopInfo()
        // 6000 is more than the 5000 USDT swap balance checked below, so the input error shows as
        // soon as the text is set.
        type(R.id.etDeposit, "6000")
        assertEquals(View.VISIBLE, panel.requireView().findViewById<View>(R.id.tvInputError).visibility)
        panel.requireView().findViewById<View>(R.id.tvOpenLong).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No dialog means the click was refused before confirmation. compareTo ignores scale, so
        // the balance check passes for 5000 at any number of decimals.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(0, BigDecimal("5000").compareTo(account.balance("swap", "USDT")))
    }
}
