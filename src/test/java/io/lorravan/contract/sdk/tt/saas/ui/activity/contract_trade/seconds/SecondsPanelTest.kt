/*
 * Runs the seconds-contract page against a StandInServer built on LocalTls.httpsServer(), with a
 * logged-in session and both HTTP clients pointed at the server. setUp starts the server,
 * registers CommonParamsInterceptor on RetrofitClient and HttpRequestClient, and logs in the demo
 * account with a token the server issues. It also captures toasts through LoginManager.appHelper
 * and creates a FragmentActivity; tearDown undoes these steps so shared singletons start clean in
 * the next test. Replies arrive off the main thread, so the tests wait with await, which keeps
 * idling the main looper until a condition holds. The first test walks a full order round trip,
 * and the second renders a won order's detail from JSON.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.bean.all.SecondPostionBean
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor
import io.lorravan.contract.common.http.request1.HttpRequestClient
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.AppHelper
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.api.ContractApi
import io.lorravan.contract.common.event.HomePageSelectedEvent
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.ui.activity.second.SecondHisActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.second.SecondHisDetailFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.second.SecondPostionManager
import io.lorravan.contract.standin.ShadowMMKV
import io.lorravan.server.StandInServer
import io.lorravan.server.State
import org.greenrobot.eventbus.EventBus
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

/**
 * The seconds page's order panel (the top part of SecondsContractFragment): a term is picked, an amount outside the
 * instrument's range is refused, an up and a down order land in the positions and settle Win/Lose into the history,
 * where a row's detail opens over the history screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [ShadowMMKV::class])
class SecondsPanelTest {
    private lateinit var server: StandInServer
    private lateinit var controller: ActivityController<FragmentActivity>
    /**
     * Each toast message in order; the tests read the last one and count the order confirmations.
     */
    private val toasts = mutableListOf<String?>()

    @Before
    fun setUp() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        server = StandInServer(LocalTls.httpsServer()).start(0)
        // Cleared again in tearDown so a later test does not pick up this server's address.
        System.setProperty("lorravan.baseUrl", server.baseUrl())
        RetrofitClient.interceptors["params"] = CommonParamsInterceptor()
        // Both clients register the interceptor under the same key, so tearDown can remove each
        // one by that key.
        HttpRequestClient.interceptors["params"] = CommonParamsInterceptor()
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
        val session = io.lorravan.login.LoginManager.getInstance()
        session.init(RuntimeEnvironment.getApplication())
        // The server mints the token for its demo account, so the session belongs to that account,
        // whose balance the first test compares at the end.
        val token = server.state.newToken(server.state.accounts[State.DEMO_LOGIN])
        session.onLoginSuccess(Gson().fromJson("{\"accessToken\":\"$token\"}", UserInfo::class.java))
        LoginManager.appHelper = object : AppHelper() {
            override fun showToast(msg: String?, duration: Int) {
                toasts.add(msg)
            }
        }
        // setup() brings the activity to the resumed state; tearDown takes it back down before the
        // server stops.
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        // Positions live in the SecondPostionManager singleton, so without this the next test
        // would start with this test's orders.
        SecondPostionManager.getInstance().clearPositions()
        LoginManager.appHelper = AppHelper()
        RetrofitClient.interceptors.remove("params")
        HttpRequestClient.interceptors.remove("params")
        server.shutdown()
        System.clearProperty("lorravan.baseUrl")
    }

    /**
     * Polls done() for up to 10 s; each round idles the main looper so callbacks posted from
     * network threads run, then sleeps 20 ms. The timeout fails the test with "timed out" instead
     * of letting it hang.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun upAndDownOrdersAreTakenInRangeAndSettleIntoTheHistory() {
        // load returns before the config is there, so the test waits for btc's entry before adding
        // the page.
        CoinConfigManager.load(null)
        await { CoinConfigManager.getCoinConfig("btc") != null }
        val activity = controller.get()
        val page = SecondsContractFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // the panel's k-line is there as soon as the page is and draws on this first show; its 5-minute tab says so
        val top = page.childFragmentManager.findFragmentById(R.id.topFragment)!!
        val kline = top.childFragmentManager.findFragmentById(R.id.klineFragment) as SecondContractKlineFragment
        // dataCount > 0 shows data reached the chart, not just that the k-line fragment exists.
        await { kline.klineView != null && kline.klineView.dataCount > 0 }
        assertEquals("5 min", activity.findViewById<TextView>(R.id.v5Min).text.toString())
        val terms = activity.findViewById<RecyclerView>(R.id.rvProfitRate)
        // The test expects four terms for btc from the server before it picks one.
        await { (terms.adapter?.itemCount ?: 0) == 4 }
        assertEquals("BTC/USDT", activity.findViewById<TextView>(R.id.tvPair).text.toString())
        // measure(0, 0) is an unspecified measure; with the layout that follows, the list creates
        // view holders, without which findViewHolderForAdapterPosition returns null.
        terms.measure(0, 0)
        terms.layout(0, 0, 1000, 400)
        terms.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val amount = activity.findViewById<EditText>(R.id.etQuantity)
        amount.setText("5")
        activity.findViewById<TextView>(R.id.tvBuyUp).performClick()
        // 5 lies below the range the toast names, 10-5000 USDT, so the order is refused.
        assertEquals("The amount must be 10-5000 USDT", toasts.last())

        // a 30 s term lasts 3 s: the first order is still open when the positions are read
        server.secondsAndOptions.msPerSecond = 100
        amount.setText("20")
        activity.findViewById<TextView>(R.id.tvBuyUp).performClick()
        // Waiting for one position makes the second order go out only after the first is recorded.
        await { SecondPostionManager.getInstance().positions.size == 1 }
        amount.setText("30")
        activity.findViewById<TextView>(R.id.tvBuyFall).performClick()
        // The count reaches 2 only if the down order went through as well.
        await { toasts.count { it == "Order placed" } == 2 }

        // both settle when their term is up; the history shows each with its result
        val api = RetrofitClient.createService(ContractApi::class.java)
        // Polled until the server has settled both orders into the history.
        await { api.getSecondHistoryPositions(1, 20, "", "", "", "").blockingFirst().data!!.data.size == 2 }
        val results = api.getSecondHistoryPositions(1, 20, "", "", "", "").blockingFirst().data!!.data.map { it.status }
        // Each settled status must be one of Win, Lose or Invalid; the list is printed if not.
        assertTrue(results.toString(), results.all { it == "Win" || it == "Lose" || it == "Invalid" })

        // the rules open from the panel's question mark
        activity.findViewById<android.view.View>(R.id.ivQuestionMark).performClick()
        // Robolectric only records the intent, and its component shows which activity would open.
        assertEquals(SecondDescriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // the history opens from the page's history icon; a row's detail covers the whole history screen
        activity.findViewById<android.view.View>(R.id.ivPermanentHistory).performClick()
        // The history activity is built from the intent the page fired, so it gets whatever extras
        // the page put in it.
        val history = Robolectric.buildActivity(SecondHisActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val rows = history.get().findViewById<RecyclerView>(R.id.recycler_view)
        await { (rows.adapter?.itemCount ?: 0) >= 2 }
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        // Opening a row's detail adds a fragment tagged tag_detail; the checks below find it in
        // flContent, two levels under the window's content view, so it covers the history screen.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = history.get().supportFragmentManager.findFragmentByTag("tag_detail")!!.requireView()
        val container = detail.parent as android.view.View
        assertEquals(R.id.flContent, container.id)
        assertEquals(android.R.id.content, (container.parent.parent as android.view.View).id)
        assertTrue(detail.findViewById<TextView>(R.id.tv_profit).text.toString().endsWith("USDT"))
        // Destroyed here so only the page's activity is left when the balance is checked.
        history.pause().stop().destroy()

        // back on the page its positions reload, none is left: the available balance holds the stakes' results
        EventBus.getDefault().post(HomePageSelectedEvent(4))
        val balance = server.state.accounts[State.DEMO_LOGIN]!!.balance("swap", "USDT").toDouble()
        // The page's balance must equal the server's at two decimals with USDT appended; the wait
        // covers the reload the event starts.
        await { activity.findViewById<TextView>(R.id.tvBalance).text.toString() == NumberUtils.format(balance, 2) + "USDT" }
    }

    @Test
    fun aWonOrdersDetailShowsItsRateAndProfitInFull() {
        CoinConfigManager.load(null)
        await { CoinConfigManager.getCoinConfig("btc") != null }
        // 100 USDT won at a 58% term: 100 * 0.58 is 57.99999999999999 as a double
        val won = Gson().fromJson("{\"positionId\":\"7\",\"symbol\":\"btcusdt\",\"direction\":\"long\",\"openPrice\":\"64000\"," +
            "\"closePrice\":\"64100\",\"totalAmount\":\"100\",\"profitRate\":\"0.58\",\"fee\":\"0\",\"period\":60," +
            "\"openDate\":\"0\",\"closeDate\":\"60000\",\"status\":\"Win\"}", SecondPostionBean::class.java)
        val detail = SecondHisDetailFragment.newInstance11(won)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, detail).commitNow()
        // profitRate 0.58 shows as a whole percentage, 58%.
        assertEquals("58%", detail.requireView().findViewById<TextView>(R.id.tv_pr).text.toString())
        // The profit is 100 * 0.58; the 57.99999999999999 the double holds must come out as
        // +58.00, with a sign, two decimals and USDT.
        assertEquals("+58.00 USDT", detail.requireView().findViewById<TextView>(R.id.tv_profit).text.toString())
    }
}
