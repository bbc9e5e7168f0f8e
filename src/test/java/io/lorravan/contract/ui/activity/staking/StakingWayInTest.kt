package io.lorravan.contract.ui.activity.staking

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.staking.StakingH5EventBean
import io.lorravan.contract.ui.activity.EarnServer
import io.lorravan.contract.ui.activity.staking.h5.StakingWebActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The staking H5 page's "see my orders" opens StakingActivity, whose pledging tab lists the staked products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StakingWayInTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun theH5OrdersEventOpensTheStakingOrders() {
        earn.server.earn.stake(earn.demo, "USDT", 100.0, 0.08)
        earn.server.earn.stake(earn.demo, "USDT", 200.0, 0.12)
        val web = Robolectric.buildActivity(StakingWebActivity::class.java).setup()
        try {
            EventBus.getDefault().post(StakingH5EventBean("toSeeStakingOrder"))
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(web.get()).nextStartedActivity
            assertEquals(StakingActivity::class.java.name, next.component!!.className)

            val orders = Robolectric.buildActivity(StakingActivity::class.java, next).setup()
            try {
                val list = earn.await {
                    orders.get().supportFragmentManager.fragments.firstNotNullOfOrNull { f ->
                        f.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { (it.adapter?.itemCount ?: 0) >= 2 }
                    }
                }
                assertEquals(2, list.adapter!!.itemCount)
            } finally {
                orders.pause().stop().destroy()
            }
        } finally {
            web.pause().stop().destroy()
        }
    }
}
