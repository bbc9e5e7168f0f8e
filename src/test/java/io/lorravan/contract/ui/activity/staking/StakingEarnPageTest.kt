package io.lorravan.contract.ui.activity.staking

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.UserLorravan
import io.lorravan.contract.common.event.GoAssetStakingEvent
import io.lorravan.contract.common.event.GoFinancialEvent
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.ui.activity.EarnServer
import io.lorravan.contract.ui.activity.StartUpActivity
import io.lorravan.contract.ui.activity.main.LorravanMainActivity
import io.lorravan.contract.ui.activity.staking.h5.StakingWebFragment
import io.lorravan.contract.ui.activity.staking.orders.StakingCurrentOrderDetailsActivity
import io.lorravan.contract.ui.activity.staking.redeem.RedeemResultActivity
import io.lorravan.contract.ui.fragment.asset.AssetStakingFragment
import io.lorravan.contract.user.UserManager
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
import java.math.BigDecimal
import java.time.Duration

/**
 * From the start: what the staking page subscribed shows on the assets tab's earn page (where its "see my orders"
 * leads), pledged; an order's income details; redeeming a flexible order pays it back and settles it in the history.
 */
@RunWith(RobolectricTestRunner::class)
class StakingEarnPageTest {
    private lateinit var earn: EarnServer
    private val opened = ArrayList<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        earn = EarnServer()
        System.setProperty("lorravan.baseUrl", earn.server.baseUrl())
        UserManager.getInstance().setUser(Gson().fromJson("{\"accessToken\":\"earn-session\"}", UserLorravan::class.java))
    }

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        UserManager.getInstance().setUser(null)
        System.clearProperty("lorravan.baseUrl")
        earn.stop()
    }

    private fun <A : Activity> open(type: Class<A>, intent: Intent?): A =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    /** The screen the last tap started, opened as the app would. */
    private fun next(): Activity {
        val intent = earn.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        return open(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    /** The start: the splash, then the main screen it opens. */
    private fun startMain(): LorravanMainActivity {
        val app = RuntimeEnvironment.getApplication()
        val splash = open(StartUpActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        for (i in 0 until 500) {
            if (splash.isFinishing) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return next() as LorravanMainActivity
    }

    @Test
    fun theStakingPageLoadsFromThisServer() {
        // the server setting's host, as a fresh start reads it (an earlier test of this JVM left its own server's)
        Constants.baseHost = earn.server.host()
        val main = startMain()
        // the finance tab's staking page: the H5 page at the share domain of the server's route config
        EventBus.getDefault().post(GoFinancialEvent(20))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val page = earn.await { main.supportFragmentManager.fragments.filterIsInstance<StakingWebFragment>().firstOrNull()?.view }
        val url = earn.await { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl }
        assertTrue(url, url.startsWith(earn.server.baseUrl() + "home/#/earn?"))
    }

    /** The title bar shows [title]. */
    private fun assertTitle(screen: Activity, title: String) {
        val bar = screen.findViewById<android.view.ViewGroup>(R.id.chv)
        assertTrue((0 until bar.childCount).map { bar.getChildAt(it) }.any { it is TextView && it.isShown && it.text.toString() == title })
    }

    @Test
    fun stakedOrdersShowOnTheEarnPageAndARedeemedOneSettles() {
        // the staking (H5) page subscribes a second flexible product: the demo account already has 1000 USDT pledged
        earn.demo.credit("asset", "USDT", BigDecimal(200))
        earn.server.earn.stake(earn.demo, "USDT", 200.0, 0.05).type = 2
        val main = startMain()
        // the staking page's "toSeeStakingOrder": the assets tab, then its earn page
        EventBus.getDefault().post(GoAssetStakingEvent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .single { it is AssetStakingFragment }.requireView()
        val coins = page.findViewById<RecyclerView>(R.id.recyclerView)
        earn.await { coins.getChildAt(0) }.findViewById<View>(R.id.llTopLayout).performClick()
        val orders = coins.getChildAt(0).findViewById<LinearLayout>(R.id.llStakingList)
        // two orders, a divider between them
        assertEquals(3, orders.childCount)
        assertEquals("Staked", orders.getChildAt(2).findViewById<TextView>(R.id.tvStatus).text.toString())
        // the income rounded to the coin's digits (USDT: 4)
        val income = orders.getChildAt(0).findViewById<TextView>(R.id.tvMoneyValue).text.toString()
        assertTrue(income, Regex("\\d+(\\.\\d{1,4})? USDT").matches(income))

        orders.getChildAt(2).performClick()
        val details = next() as StakingCurrentOrderDetailsActivity
        assertEquals("200 USDT", earn.await { details.findViewById<TextView>(R.id.tvVolume).text.toString().ifEmpty { null } })
        assertTitle(details, "Order details")
        details.findViewById<View>(R.id.llIncome).performClick()
        val incomes = next().findViewById<RecyclerView>(R.id.recycler_view)
        earn.await { incomes.adapter?.itemCount?.takeIf { it > 0 } }

        val before = earn.demo.balance("asset", "USDT")
        details.findViewById<View>(R.id.tvRedeem).performClick()
        val result = next() as RedeemResultActivity
        assertTitle(result, "Redemption")
        assertEquals(0, before.add(BigDecimal(200)).compareTo(earn.demo.balance("asset", "USDT")))
        result.findViewById<View>(R.id.tvCheck).performClick()

        page.findViewById<View>(R.id.ivStakingHistory).performClick()
        // the settled flexible orders: the redeemed one
        val history = next() as StakingHistoryActivity
        val flexible = history.supportFragmentManager.fragments.filterIsInstance<StakingHistoryFragment>().single { it.orderStatus == 2 }
        earn.await { flexible.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount?.takeIf { it == 1 } }
    }
}
