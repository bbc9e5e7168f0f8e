package io.lorravan.contract.p07

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.ui.activity.otc.OtcTestServer
import io.lorravan.contract.ui.activity.otc.cw_otc.CoinwShortcutOtcActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcBuyOrderDetailActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcBuyPendingctivity
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcCancelActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcIMActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcToPayActivity
import io.lorravan.login.LoginManager
import io.lorravan.server.AssetsRoutes
import io.lorravan.server.StandInServer
import io.lorravan.server.OtcRoutes
import io.rong.imkit.utils.RouteUtils
import io.lorravan.server.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The Coinw-style quick trade: its screen prices the fiat; an order it places opens the buy page (the
 * counter-party, the price), which leads to paying and the chat; another order is cancelled with a reason.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoinwOrderTest {
    private lateinit var server: StandInServer
    private lateinit var account: State.Account
    private val app get() = RuntimeEnvironment.getApplication()
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        OtcTestServer.start().let { server = it.first; account = it.second }
    }

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        runCatching { LoginManager.getInstance().logout() }
        server.shutdown()
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * A click on a ButterKnife-bound view. ButterKnife re-enables clicks through a Handler it made on the first
     * test's main looper, which a later test's looper never runs: the flag is set back here.
     */
    private fun click(view: View) {
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        view.performClick()
    }

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    /** The buy order the quick-trade screen sends for 100 CNY through the pay way [payWay]. */
    private fun placeBuy(payWay: Int = 1): String = RetrofitClient.createService(ContractApi::class.java).createBuyOrder(
        mapOf("advertisementType" to 1, "num" to 100.0, "oneKeyTransactionType" to 1, "payWay" to payWay, "payCoinName" to "CNY")
    ).blockingFirst().data

    private fun state(orderId: String) =
        RetrofitClient.createService(ContractApi::class.java).getOtcOrderDetail(orderId).blockingFirst().data.orderState

    @Test
    fun theQuickTradeScreenShowsThePriceAndAnOrderIsPaidThenReleased() {
        val trade = open(CoinwShortcutOtcActivity::class.java, Intent(app, CoinwShortcutOtcActivity::class.java))
        until { trade.findViewById<TextView>(R.id.des_price).text.toString() == "7.21" }

        val orderId = placeBuy()
        val page = open(OtcBuyOrderDetailActivity::class.java,
            Intent(app, OtcBuyOrderDetailActivity::class.java).putExtra("orderId", orderId))
        until { page.findViewById<TextView>(R.id.tv_nick).text.toString() == "Lucky OTC" }
        assertEquals("7.21 CNY", page.findViewById<TextView>(R.id.tv_price).text.toString())

        // the chat opens with the order's counter-party
        click(page.findViewById(R.id.view_tochat))
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(RouteUtils.ACTION_CONVERSATION, chat.action)
        open(OtcIMActivity::class.java, Intent(chat).setClass(app, OtcIMActivity::class.java))

        OtcRoutes.releaseAfterMs = 600_000
        click(page.findViewById(R.id.tv_yes))
        val pay = open(OtcToPayActivity::class.java, shadowOf(page).nextStartedActivity)
        until { pay.orderDetail != null }
        click(pay.findViewById(R.id.tv_yes))
        until { shadowOf(pay).nextStartedActivity?.component?.className == OtcBuyPendingctivity::class.java.name }
        assertEquals(2, state(orderId))
        // the merchant releases the paid order once its delay has passed
        OtcRoutes.releaseAfterMs = 0
        until { state(orderId) == 4 }
    }

    /** As the OTC entry opens it, signed in as the verified user: an amount, "Buy now", a pay way picked in the dialog. */
    @Test
    fun theQuickTradeScreenPlacesABuyThroughItsPayWayDialog() {
        LoginManager.getInstance().init(app)
        LoginManager.getInstance().onLoginSuccess(Gson().fromJson("{\"accessToken\":\"${
            server.state.newToken(server.state.accounts[AssetsRoutes.VERIFIED_LOGIN])}\"}", UserInfo::class.java))
        val trade = open(CoinwShortcutOtcActivity::class.java, Intent(app, CoinwShortcutOtcActivity::class.java))
        until { trade.findViewById<TextView>(R.id.des_price).text.toString() == "7.21" }
        trade.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.et_buy_money).setText("100")
        click(trade.findViewById(io.bilian.saas.ai_analysis.R.id.tv_commit))
        until { ShadowDialog.getLatestDialog() is AlertDialog }
        val payWays = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(3, payWays.count)
        payWays.performItemClick(payWays.getChildAt(1), 1, 1)
        until { shadowOf(trade).peekNextStartedActivity() != null }
        val page = shadowOf(trade).nextStartedActivity
        assertEquals(OtcBuyOrderDetailActivity::class.java.name, page.component!!.className)
        assertEquals(1, state(page.getStringExtra("orderId")!!))
    }

    @Test
    fun anOrderIsCancelledWithAReasonAndAnEmptyOtherIsRefused() {
        val orderId = placeBuy(2)
        val cancel = open(OtcCancelActivity::class.java, Intent(app, OtcCancelActivity::class.java).putExtra("orderId", orderId))
        until { cancel.window.decorView.findViewById<ViewGroup>(R.id.layout_content).childCount > 0 }
        fun confirm() = click(cancel.window.decorView.findViewById<View>(R.id.tv_yes))
        // "Other" with no words is refused and the order stays open
        click(cancel.window.decorView.findViewById<View>(R.id.layout_other))
        confirm()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, state(orderId))
        // a listed reason cancels it
        cancel.window.decorView.findViewById<ViewGroup>(R.id.layout_content).getChildAt(0).performClick()
        confirm()
        until { state(orderId) == -2 }
    }
}
