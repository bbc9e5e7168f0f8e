package io.lorravan.contract.ui.activity.community

import io.lorravan.contract.common.bean.all.CommunityLeaderBean
import io.lorravan.contract.ui.activity.EarnServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
        earn.server.earn.addLeader("1", "slow", 0.05)
        earn.server.earn.addLeader("2", "fast", 0.4)

        val activity = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        val tab = activity.supportFragmentManager.fragments.single() as CommunityFragment
        val adapter = CommunityFragment::class.java.getDeclaredField("adapter")
            .apply { isAccessible = true }.get(tab) as CommunityLeaderAdapter
        val rows: List<CommunityLeaderBean.LeaderBean> = earn.await { adapter.data.takeIf { it.isNotEmpty() } }
        // among the demo server's own leaders
        assertEquals(listOf("fast", "slow"), rows.map { it.userName }.filter { it == "fast" || it == "slow" })
        assertEquals(rows.map { it.profitRate }.sortedDescending(), rows.map { it.profitRate })
    }
}
