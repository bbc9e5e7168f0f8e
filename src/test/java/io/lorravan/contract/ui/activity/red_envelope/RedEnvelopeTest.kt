/*
 * Checks red envelopes end to end through RedEnvelopeViewModel against the server an EarnServer
 * starts for each test. Envelopes are seeded on the server with sendEnvelope, then the view model
 * loads them, activates them and pages the records. Results are read from the view model's live
 * data through earn.await, and the server's own account and envelope objects are checked directly.
 * The last test goes through RedEnvelopeRecordsActivity and its ActivateDialog to see that the
 * tapped record is the one activated.
 */
package io.lorravan.contract.ui.activity.red_envelope

import io.lorravan.contract.ui.activity.EarnServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import io.lorravan.contract.R
import java.math.BigDecimal

/** Red envelopes through RedEnvelopeViewModel: waiting ones, their activation, the received list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RedEnvelopeTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun waitingEnvelopesActivateIntoTheAssets() {
        // Seeds one envelope of 8.0 for the demo user, which the view model should then see as
        // waiting.
        earn.server.earn.sendEnvelope(earn.demo, "alice", "Happy new year", 8.0)
        val vm = RedEnvelopeViewModel()
        vm.loadActivatedRedEnvelope()
        val waiting = earn.await { vm.getActivatedRedEnvelope().value }
        assertEquals(1, waiting.isActivate)
        // The 8.0 sent is expected back as "8", with no trailing decimal.
        assertEquals("8", waiting.totalAmount)

        // The balance before activation, so the gain can be checked as exactly 8.
        val before = earn.demo.balance("asset", "USDT")
        vm.activate()
        assertEquals(1, earn.await { vm.getActivateResult().value })
        // compareTo ignores scale, so a balance such as 108.00 still equals 100 plus 8.
        assertEquals(0, before.add(BigDecimal("8")).compareTo(earn.demo.balance("asset", "USDT")))

        vm.loadPage(1)
        val page = earn.await { vm.getRecordData().value }
        // Three records in all, one of them the seeded envelope, which after activation must carry
        // status 2.
        assertEquals(3, page.totalNumber)
        assertEquals(2, page.records.single { it.subject == "Happy new year" }.status)
    }

    @Test
    fun activatingWithNothingWaitingFails() {
        val vm = RedEnvelopeViewModel()
        vm.activate()
        // With no envelope waiting, activation reports 0.
        assertEquals(0, earn.await { vm.getActivateResult().value })
    }

    @Test
    fun theEnvelopeActivatedFromTheRecordsIsTheOneTapped() {
        val first = earn.server.earn.sendEnvelope(earn.demo, "alice", "Happy new year", 8.0)
        // Two envelopes, so the dialog must activate the second one tapped rather than the first
        // or any waiting one.
        val second = earn.server.earn.sendEnvelope(earn.demo, "bob", "Good luck", 2.0)
        val vm = RedEnvelopeViewModel()
        vm.loadPage(1)
        val records = earn.await { vm.getRecordData().value }.records

        val controller = Robolectric.buildActivity(RedEnvelopeRecordsActivity::class.java).setup()
        try {
            // Waits until the records screen has added its received-list fragment, then uses it to
            // select records as a tap would.
            val received = earn.await {
                controller.get().supportFragmentManager.fragments.firstOrNull { it.javaClass == ReceivedRedEnvelopeFragment::class.java }
            } as ReceivedRedEnvelopeFragment
            received.onItemSelected(records.single { it.redEnvelopId == first.redEnvelopId })
            // Selecting a record shows ActivateDialog; closing it must leave the first envelope
            // waiting.
            val dialog = ShadowDialog.getLatestDialog() as ActivateDialog
            dialog.findViewById<TextView>(R.id.tvClose).performClick()
            received.onItemSelected(records.single { it.redEnvelopId == second.redEnvelopId })
            // The same dialog object is tapped after the second selection, so this checks that it
            // acts on the most recently selected record.
            dialog.findViewById<TextView>(R.id.tvActivate).performClick()
            // The server's envelope object is updated in place, so its status reaching 2 shows the
            // activation landed on the second one.
            earn.await { (second.status == 2).takeIf { it } }
            assertEquals(1, first.status)
        } finally {
            // Tears the activity down whether or not the test passed.
            controller.pause().stop().destroy()
        }
    }
}
