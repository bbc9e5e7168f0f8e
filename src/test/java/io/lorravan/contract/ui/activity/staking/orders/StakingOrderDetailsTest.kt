/*
 * Opens StakingCurrentOrderDetailsActivity for an order staked on EarnServer and waits for its
 * volume to load. It then taps Redeem and checks the screen that starts and the order's new
 * status.
 */
package io.lorravan.contract.ui.activity.staking.orders

import android.content.Intent
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.EarnServer
import io.lorravan.contract.ui.activity.staking.redeem.RedeemResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A flexible staking order's screen: its details load, and redeeming it opens the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StakingOrderDetailsTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun redeemingAFlexibleOrderOpensItsResult() {
        val order = earn.server.earn.stake(earn.demo, "USDT", 300.0, 0.04)
        val intent = Intent(RuntimeEnvironment.getApplication(), StakingCurrentOrderDetailsActivity::class.java).putExtra("id", order.id)
        val screen = Robolectric.buildActivity(StakingCurrentOrderDetailsActivity::class.java, intent).setup().get()
        // An empty field reads as null, so earn.await keeps waiting until the details arrive; the
        // volume 300.0 shows as 300 with no decimals.
        assertEquals("300 USDT", earn.await { screen.findViewById<TextView>(R.id.tvVolume).text.toString().ifEmpty { null } })

        screen.findViewById<TextView>(R.id.tvRedeem).performClick()
        val next = earn.await { shadowOf(screen).nextStartedActivity }
        assertEquals(RedeemResultActivity::class.java.name, next.component!!.className)
        // The result screen gets the order id in its "id" extra, the same key this test used to
        // open the details.
        assertEquals(order.id, next.getStringExtra("id"))
        // The record that stake returned is read again after the redeem, and its status is now 2.
        assertEquals(2, order.status)
    }
}
