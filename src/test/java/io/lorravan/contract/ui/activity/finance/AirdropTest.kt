/*
 * Tests PlatformProxyViewModel's airdrop calls and PlatformAirdropFragment against the EarnServer,
 * after adding points to the demo account with airdrop(). The first test reads the 100:1 ratio,
 * converts 200 points to 2 tokens, releases those points, and then reads the totals and the single
 * release record. The second asks to release more points than the account holds. The third
 * attaches the fragment to a plain FragmentActivity and reads the points value shown in its
 * adapter header.
 */
package io.lorravan.contract.ui.activity.finance

import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.PlatformProxyViewModel
import io.lorravan.contract.ui.activity.EarnServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.lorravan.contract.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Airdrop points released into the platform token through the airdrop page's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AirdropTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun releasedPointsBecomeTokensAndARecord() {
        // This adds 500 points to the 500 the demo account starts with, so 1000 are held before
        // the release.
        earn.server.earn.airdrop(earn.demo, 500.0)
        val vm = PlatformProxyViewModel()

        vm.loadAirdropConfig()
        assertEquals("100:1", earn.await { vm.airdropConfigLiveData.value }.integralUnfrozenRatio)
        vm.convertIntegral(200.0)
        // 200 points at the 100:1 ratio give 2 tokens.
        assertEquals(2.0, earn.await { vm.convertIntegralLiveData.value }.toDouble(), 0.0)

        vm.releasesAirdrop(200.0)
        assertTrue(earn.await { vm.airdropDoReleasesLiveData.value })
        vm.loadAirdropInformation()
        // Releasing 200 of the 1000 points held leaves the 800 checked below.
        val info = earn.await { vm.airdropInformationLiveData.value }
        // the demo account starts with 500 points
        assertEquals(800.0, info.integralBalance, 0.0)
        assertEquals(2.0, info.convertAmount, 0.0)
        assertEquals(2.0, info.airdroppedBalance, 0.0)

        vm.loadAirdropReleasesRecord(1, 10)
        val rows = earn.await { vm.airdropReleasesLiveData.value }.rows!!
        assertEquals(1, rows.size)
        assertEquals(200.0, rows[0].convertIntegral, 0.0)
    }

    @Test
    fun moreThanTheHeldPointsIsRefused() {
        earn.server.earn.airdrop(earn.demo, 50.0)
        val vm = PlatformProxyViewModel()
        // 600 is more than the 550 held (500 at the start plus 50 added), so the release reports
        // false.
        vm.releasesAirdrop(600.0)
        assertFalse(earn.await { vm.airdropDoReleasesLiveData.value })
    }

    @Test
    fun theAirdropPageShowsThePointsHeld() {
        earn.server.earn.airdrop(earn.demo, 500.0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = PlatformAirdropFragment()
        // commitNow attaches the fragment synchronously, so its adapter header exists before the
        // wait begins.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val points = earn.await {
            page.adapter.headerLayout.findViewById<TextView>(R.id.tvPointsValue).text.toString()?.takeIf { it.isNotEmpty() && it != "0" }
        }
        // Any grouping commas are removed before parsing; the 500 at the start plus the 500 added
        // give 1000.
        assertEquals(1000.0, points.replace(",", "").toDouble(), 0.0)
    }
}
