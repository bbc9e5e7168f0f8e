/*
 * Drives CheckInViewModel against a fresh EarnServer in each test and reads its LiveData through
 * earn.await, checking each reward against the demo account's USDT balance as the server holds it.
 * The first test loads the config and today's state, checks in, and then uses a second view model
 * to see the signed state and a repeat check-in that leaves the balance as it was. The second test
 * checks in and then builds the reward list screen to read the row that check-in produced.
 */
package io.lorravan.contract.ui.activity.checkin

import io.lorravan.contract.ui.activity.EarnServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import io.lorravan.contract.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The daily check-in through CheckInViewModel: page texts, today's state, one reward a day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckInTest {
    /**
     * Created in setUp and stopped in tearDown, so each test starts from its own server state.
     */
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun checkingInCreditsTheRewardOnceADay() {
        val vm = CheckInViewModel()
        vm.loadConfig()
        assertEquals("0.5 USDT", earn.await { vm.configLiveData().value }.signedReword)
        vm.refreshState()
        assertFalse(earn.await { vm.stateLiveData().value }!!.isSigned)

        val before = earn.demo.balance("asset", "USDT")
        vm.checkIn()
        assertEquals(0.5, earn.await { vm.rewardLiveData().value }, 0.0)
        // Compared with compareTo rather than equals, so a difference in scale such as 0.5 against
        // 0.50 does not fail the check.
        assertEquals(0, before.add(BigDecimal("0.5")).compareTo(earn.demo.balance("asset", "USDT")))

        // A new view model has empty LiveData, so the signed state it shows must come from the
        // server.
        val later = CheckInViewModel()
        later.refreshState()
        assertTrue(earn.await { later.stateLiveData().value }!!.isSigned)
        // a second check-in the same day is refused: no reward, balance unchanged
        later.checkIn()
        later.refreshState()
        // Awaited for its timing: the reward is read only after the refreshed state has arrived.
        earn.await { later.stateLiveData().value }
        assertEquals(null, later.rewardLiveData().value)
        assertEquals(0, before.add(BigDecimal("0.5")).compareTo(earn.demo.balance("asset", "USDT")))
    }

    @Test
    fun theRewardsListShowsEachCheckIn() {
        val vm = CheckInViewModel()
        vm.checkIn()
        earn.await { vm.rewardLiveData().value }

        val activity = Robolectric.buildActivity(CheckInRewardListActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(R.id.fg_container) as CheckInRewardListFragment
        val rows = earn.await { list.adapter.data.takeIf { it.isNotEmpty() } }
        assertEquals(1, rows.size)
        assertEquals(0.5, rows[0].amount, 0.0)
    }
}
