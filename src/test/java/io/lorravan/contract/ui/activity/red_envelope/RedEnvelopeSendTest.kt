/*
 * Drives CreateRedEnvelopeActivity under Robolectric against the server an EarnServer starts for
 * each test and stops in tearDown. The one test picks the normal type through
 * SwitchRedEnvelopeTypeDialog, sends once with an amount the server refuses, then sends a small
 * amount. It checks the second send against the server's records of sent envelopes and against
 * RedEnvelopeViewModel's send list. earn.await is given blocks that yield null until their
 * condition holds, and returns the first non-null value.
 */
package io.lorravan.contract.ui.activity.red_envelope

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import io.lorravan.contract.R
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config

/** Sending a red envelope from its create screen, the type picked in SwitchRedEnvelopeTypeDialog; the sent list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RedEnvelopeSendTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        // A new EarnServer for every test, so the sent lists start from the server's own seed each
        // time.
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun aNormalEnvelopeIsSentAndListedAndTooMuchIsRefused() {
        // The controller is kept so the finally block can pause, stop and destroy the activity
        // even after a failed assertion.
        val controller = Robolectric.buildActivity(CreateRedEnvelopeActivity::class.java).setup()
        val screen = controller.get()
        try {
            screen.findViewById<TextView>(R.id.tv_type).performClick()
            // Idling the main looper lets the type dialog commit, so the tag lookup finds it;
            // without it the cast fails on null.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = screen.supportFragmentManager.findFragmentByTag("SwitchRedEnvelopeTypeDialog") as SwitchRedEnvelopeTypeDialog
            dialog.requireView().findViewById<TextView>(R.id.tvNormalType).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen.getString(R.string.hyp_tiny_saas_red_envelope_normal), screen.findViewById<TextView>(R.id.tv_type).text.toString())

            // 1000000 split over 2 is expected to be refused; taking the toast count before the
            // tap lets the wait notice the refusal's toast.
            screen.findViewById<EditText>(R.id.et_amount).setText("1000000")
            screen.findViewById<EditText>(R.id.et_number).setText("2")
            val toasts = ShadowToast.shownToastCount()
            screen.findViewById<TextView>(R.id.tv_send).performClick()
            // the refusal's message
            earn.await { (ShadowToast.shownToastCount() > toasts).takeIf { it } }
            // The code text fills only after a send succeeds, so it stays empty after the refusal.
            assertEquals("", screen.findViewById<TextView>(R.id.tv_code).text.toString())

            // Counted before the good send, so exactly one new record is expected afterwards.
            val sentBefore = earn.server.earn.sent[earn.demo.loginName]!!.size
            screen.findViewById<EditText>(R.id.et_amount).setText("4")
            screen.findViewById<EditText>(R.id.et_subject).setText("Cheers")
            screen.findViewById<TextView>(R.id.tv_send).performClick()
            // Waits until the screen shows the code returned for the new envelope.
            val code = earn.await { screen.findViewById<TextView>(R.id.tv_code).text.toString().takeIf { it.isNotEmpty() } }
            val sent = earn.server.earn.sent[earn.demo.loginName]!!
            assertEquals(sentBefore + 1, sent.size)
            // Index 0 must match the new code, so the server's list is expected to hold the newest
            // envelope first.
            assertEquals(code, sent[0]["invitationCode"])
            assertEquals(1, sent[0]["type"])

            val vm = RedEnvelopeViewModel()
            vm.loadSendList(1)
            // A separate view model reads the send list, so the check goes through the same
            // request path the app uses.
            val page = earn.await { vm.getRecordData().value }
            assertEquals(sent.size, page.totalNumber)
            assertTrue(page.records.any { it.subject == "Cheers" })
        } finally {
            // Tears the activity down whether or not the test passed.
            controller.pause().stop().destroy()
        }
    }
}
