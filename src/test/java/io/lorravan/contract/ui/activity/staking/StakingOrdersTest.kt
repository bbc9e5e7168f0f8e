/*
 * Drives StakingPresenter against EarnServer's staking data and reads each result from the
 * presenter's live data through earn.await, because every call answers asynchronously. One test
 * lists the pledged orders and the total balance. The other redeems an order, finds it in the list
 * loaded with 2, and checks that a second redeem is refused with the server's message.
 */
package io.lorravan.contract.ui.activity.staking

import io.lorravan.contract.ui.activity.EarnServer
import io.lorravan.contract.ui.activity.staking.balance.StakingPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Staking orders and balance through StakingPresenter against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StakingOrdersTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun pledgedOrdersAndTheirValueLoad() {
        earn.server.earn.stake(earn.demo, "USDT", 500.0, 0.073)
        val presenter = StakingPresenter()

        presenter.loadOrders(1, 1)
        val page = earn.await { presenter.getOrderLiveData().value }
        // the demo account starts with one pledged 1000 USDT order
        assertEquals(2, page.data.size)
        val order = page.data.single { it.volume == 500.0 }
        assertEquals("USDT", order.currency)
        assertEquals(0.073, order.apr, 0.0)

        presenter.fetchBalance()
        // 1500 is the demo account's 1000 USDT order plus the 500 staked above.
        assertEquals(1500.0, earn.await { presenter.getBalanceLiveData().value }.balanceUsdt, 0.0)
    }

    @Test
    fun aRedeemedOrderMovesToRedeemingAndCannotBeRedeemedTwice() {
        val order = earn.server.earn.stake(earn.demo, "USDT", 200.0, 0.05)
        val presenter = StakingPresenter()

        presenter.redeem(order.id, "1")
        assertTrue(earn.await { presenter.getRedeemLiveData().value }.second)
        presenter.loadOrders(2, 1)
        assertEquals(order.id, earn.await { presenter.getOrderLiveData().value }.data.single().id)

        // A fresh presenter is needed because the first one's redeem live data still holds true,
        // and awaiting it would return that old result at once.
        val again = StakingPresenter()
        again.redeem(order.id, "1")
        assertFalse(earn.await { again.getRedeemLiveData().value }.second)
        assertEquals("Order is not pledging", again.toastLiveData.value)
    }
}
