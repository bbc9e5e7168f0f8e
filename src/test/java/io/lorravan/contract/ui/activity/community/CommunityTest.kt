/*
 * Checks the community leader list against leaders added to the EarnServer's earn routes. Each
 * test reaches the list through CommunityFragment's declared adapter field, read by reflection
 * with access turned on. One test checks the order of two added leaders and that profit rates fall
 * along the whole list. Another adds twenty leaders so the first page is full, then scrolls to its
 * end to load the rest. The last loads the coin settings, taps the first row, and checks the
 * leader page's name and the first closed-trade text.
 */
package io.lorravan.contract.ui.activity.community

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.CommunityLeaderBean
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.ui.activity.EarnServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The community tab lists the copy-trading leaders, best profit rate first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommunityTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun theLeadersAreListedByProfitRate() {
        // Added with the lower rate first (0.05, then 0.4), so the expected "fast", "slow" order
        // cannot come from the order of adding.
        earn.server.earn.addLeader("1", "slow", 0.05)
        earn.server.earn.addLeader("2", "fast", 0.4)

        val activity = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        val tab = activity.supportFragmentManager.fragments.single() as CommunityFragment
        val adapter = CommunityFragment::class.java.getDeclaredField("adapter")
            .apply { isAccessible = true }.get(tab) as CommunityLeaderAdapter
        // The takeIf keeps the block null while the adapter is still empty.
        val rows: List<CommunityLeaderBean.LeaderBean> = earn.await { adapter.data.takeIf { it.isNotEmpty() } }
        // among the demo server's own leaders
        assertEquals(listOf("fast", "slow"), rows.map { it.userName }.filter { it == "fast" || it == "slow" })
        // Comparing with a sorted copy checks that the whole list, demo leaders included, descends
        // by profit rate; equal rates pass in any order.
        assertEquals(rows.map { it.profitRate }.sortedDescending(), rows.map { it.profitRate })
    }

    @Test
    fun aFullFirstPageLoadsTheNextPageAtTheListEnd() {
        // the demo server's 3 leaders and 20 more: a full first page of 20, then 3
        for (i in 1..20) earn.server.earn.addLeader("${100 + i}", "leader$i", 0.01)

        val activity = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        val tab = activity.supportFragmentManager.fragments.single() as CommunityFragment
        val adapter = CommunityFragment::class.java.getDeclaredField("adapter")
            .apply { isAccessible = true }.get(tab) as CommunityLeaderAdapter
        // Exactly 20 rows marks the first page as loaded before the scroll.
        earn.await { adapter.data.takeIf { it.size == 20 } }
        // The RecyclerView id comes from the io.bilian.saas.ai_analysis R class, not the app's own
        // R.
        val list = (activity as Activity).findViewById<RecyclerView>(io.bilian.saas.ai_analysis.R.id.recyclerView)
        list.scrollToPosition(adapter.itemCount - 1)
        val rows = earn.await {
            // Idling the main looper for 50 ms on each pass lets posted work, such as the
            // load-more request, run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            adapter.data.takeIf { it.size > 20 }
        }
        assertEquals(23, rows.size)
    }

    @Test
    fun aLeaderRowOpensTheLeaderPageWithItsClosedTrades() {
        // the coins the app loads at its start (the trade rows are drawn in their precision)
        System.setProperty("lorravan.baseUrl", earn.server.baseUrl())
        // The base URL property is set just before this load and cleared in finally.
        CoinConfigManager.load(null)
        // Waiting for the btc entry puts the coin precision in place before any trade row is
        // bound.
        earn.await { CoinConfigManager.getCoinConfig("btc") }
        val tab = Robolectric.buildActivity(CommunityActivity::class.java).setup()
        val list = (tab.get() as Activity).findViewById<RecyclerView>(io.bilian.saas.ai_analysis.R.id.recyclerView)
        // The tap goes to the R.id.layout view inside the first child, once the list has one.
        earn.await { list.getChildAt(0) }.findViewById<View>(R.id.layout).performClick()
        // the leader goes along as the row's bean (CommunityLeaderActivity.start)
        val page = Robolectric.buildActivity(CommunityLeaderActivity::class.java, shadowOf(tab.get()).nextStartedActivity).setup()
        val leader: Activity = page.get()
        try {
            assertEquals("Satoshi", leader.findViewById<TextView>(R.id.tv_name).text.toString())
            val trades = leader.findViewById<RecyclerView>(io.bilian.saas.ai_analysis.R.id.recyclerView)
            val closed = earn.await { trades.getChildAt(0) }.findViewById<TextView>(R.id.tv_closeTime).text
            // The actual text is the failure message; the pattern needs "Closed ", two two-digit
            // groups joined by a slash, and a space before the rest.
            assertTrue(closed.toString(), Regex("Closed \\d\\d/\\d\\d .*").matches(closed))
        } finally {
            page.pause().stop().destroy()
            tab.pause().stop().destroy()
            System.clearProperty("lorravan.baseUrl")
        }
    }
}
