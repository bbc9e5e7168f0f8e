/*
 * Checks VIP level, weekly reward and reward claiming through FinanceVipViewModel against the earn
 * service of a fresh EarnServer for each test. Each load is followed by an await on its LiveData.
 * A claim is checked both through the amount returned and through the demo account's USDT asset
 * balance.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.vip

import io.lorravan.contract.ui.activity.EarnServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** VIP financing level, weekly reward and its claim through FinanceVipViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FinanceVipTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun stakingReachesLevelOneWhoseRewardIsClaimedOnce() {
        // A 1500 USDT stake is enough to reach level one.
        earn.server.earn.stake(earn.demo, "USDT", 1500.0, 0.05)
        val vm = FinanceVipViewModel()

        vm.loadVipInfo()
        val info = earn.await { vm.vipInfoLiveData.value }
        assertEquals(1, info.level)
        assertEquals(2, info.nextLevel)
        assertFalse(info.isMaxLevel)

        vm.loadRewardInfo()
        val reward = earn.await { vm.rewardLiveData.value }
        assertTrue(reward.canReward)
        assertFalse(reward.isReward)

        val before = earn.demo.balance("asset", "USDT")
        vm.claimReward()
        assertEquals(5.0, earn.await { vm.claimLiveData.value }!!.toDouble(), 0.0)
        // BigDecimal compareTo ignores scale, so the balance matches the old balance plus 5.0
        // regardless of trailing zeros.
        assertEquals(before.add(java.math.BigDecimal("5.0")).compareTo(earn.demo.balance("asset", "USDT")), 0)

        // A second claim in the same week is refused with a toast.
        vm.claimReward()
        assertEquals("Reward already claimed", earn.await { vm.toastLiveData.value })
    }

    @Test
    fun withoutStakingThereIsNoRewardToClaim() {
        // Clearing every earn order removes any stake, so no reward is due.
        earn.server.earn.orders.clear()
        val vm = FinanceVipViewModel()
        vm.loadRewardInfo()
        assertFalse(earn.await { vm.rewardLiveData.value }.canReward)
        vm.claimReward()
        assertEquals("No VIP reward this week", earn.await { vm.toastLiveData.value })
    }
}
