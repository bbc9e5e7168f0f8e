/*
 * Drives the ACH on-ramp payment page under Robolectric, from the ACH form through its order list
 * to one order's payment page. Each test gets a fresh LoginFlows, and submit taps the page's
 * submit button, which starts the security verification for a result. submit then either delivers
 * a given answer straight to the page, or fills the real verification screen with the code the
 * server state holds for the demo login and forwards that screen's result. The tests read the
 * order's state back from the order-list API: 2 after a verified submit, still 1 when the answer
 * is empty.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.contract.R
import io.lorravan.contract.api.OtcPaymentApi
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.login.LoginFlows
import io.lorravan.contract.ui.activity.otc.OtcEntry
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.login.LoginManager
import io.lorravan.login.security.SecurityVerifyActivity
import io.lorravan.server.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Submitting an on-ramp (ACH) order from its payment page, after the security check (the e-mail code). */
@RunWith(RobolectricTestRunner::class)
class AchSubmitTest {
    /**
     * Created in setUp and closed in tearDown, so server, which reads through it, is usable only
     * inside a test.
     */
    private lateinit var f: LoginFlows
    private val server get() = f.server

    @Before
    fun setUp() {
        f = LoginFlows()
    }

    @After
    fun tearDown() = f.close()

    /** The demo user's ACH orders, as the app's order list asks for them: id -> state. */
    private fun achOrders() = RetrofitClient.createService(OtcPaymentApi::class.java)
        .getOtcOrderPagerByPlatform(1, 10, "ach").blockingFirst().data.data.associate { it.id to it.orderState }

    /**
     * From the ACH form's orders (its header), opens the waiting order's row - its payment page -, submits, and
     * answers the security check with [answer], or, without one, passes it with the code the server mails the user.
     */
    private fun submit(answer: Intent?): Pair<String, AchWebActivity> {
        val form = OtcEntry.open(f, State.DEMO_LOGIN, State.DEMO_PASSWORD, OtcHelper.ACH, AchOtcActivity::class.java)
        // Takes the first order in state 1. first throws if the first page of ten orders has none,
        // which fails the test before any screen work.
        val orderId = achOrders().entries.first { it.value == 1 }.key
        // the form offers the fiats paid by ACH
        fun texts(v: android.view.View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        // texts gathers the text of every TextView in the window, depth first. containsAll ignores
        // order and extra texts, so each label only has to appear somewhere.
        assertTrue(texts(form.window.decorView).containsAll(listOf("Currency", "USD", "USD/USDT", "Buy amount", "Buy now")))
        // Robolectric does not launch started activities, so the intent the header click records
        // is replayed through buildActivity; later screens are opened the same way.
        form.findViewById<CommonHeaderView>(R.id.chv).tvRight.performClick()
        val list = Robolectric.buildActivity(AchOrderListActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows bind after the list request returns, so the wait loops until a laid-out row shows
        // the order id. Only attached children are searched.
        until { (0 until rows.childCount).any { rows.getChildAt(it).findViewById<TextView>(R.id.tv_otc_orderId)?.text == orderId } }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_otc_orderId).text == orderId }.performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(AchWebActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(AchWebActivity::class.java, next).setup().get()
        // the page names the order it pays
        until { page.findViewById<TextView>(R.id.tvAchOrderId).text.toString() == orderId }
        page.findViewById<TextView>(R.id.tvSubmit).performClick()
        // check keeps the request intent, which receiveResult later uses to route the result back
        // to the page under the same request.
        val check = shadowOf(page).nextStartedActivityForResult
        assertEquals(SecurityVerifyActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // With an answer, the verification screen is never built. The page gets RESULT_OK with
        // that intent directly, so Intent() means OK with no extras.
        if (answer != null) {
            shadowOf(page).receiveResult(check.intent, Activity.RESULT_OK, answer)
            return orderId to page
        }
        // The verification screen is built only after LoginManager.loginCallback holds check items
        // that the submit fills.
        until { LoginManager.loginCallback.checkItems.isNotEmpty() }
        val verify = Robolectric.buildActivity(SecurityVerifyActivity::class.java, check.intent).setup().get()
        // Tapping the right button leads to a code in the outbox for the demo login; the wait
        // confirms the code is there before it is read.
        verify.findViewById<TextView>(io.lorravan.login.R.id.tv_right_button).performClick()
        until { server.state.outbox[State.DEMO_LOGIN] != null }
        fun edit(v: android.view.View): android.widget.EditText? = v as? android.widget.EditText
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(verify.findViewById(io.lorravan.login.R.id.security_input_code))!!.setText(server.state.outbox[State.DEMO_LOGIN])
        verify.findViewById<TextView>(io.lorravan.login.R.id.tvConfirm).performClick()
        // Once the verification screen finishes, its result code and intent are set; they are then
        // handed to the page as the system would deliver them.
        until { verify.isFinishing }
        shadowOf(page).receiveResult(check.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        return orderId to page
    }

    /**
     * Polls done, running queued main-looper tasks and sleeping 20 ms between checks, and fails
     * with "timed out" after 10 seconds. The sleep gives work off the main thread time to finish,
     * since idle runs only the main looper.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theSubmittedOrderGoesToProcessingAndItsDetailOpens() {
        val (orderId, page) = submit(null)
        // peek waits without consuming the started intent, so nextStartedActivity can still take
        // it.
        until { shadowOf(page).peekNextStartedActivity() != null }
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(AchOrderDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(orderId, opened.getStringExtra("orderId"))
        assertEquals(2, achOrders()[orderId])
        // The toast uses a custom view, so its text is read from the common message TextView.
        assertEquals("Request submitted", org.robolectric.shadows.ShadowToast.getLatestToast().view!!
            .findViewById<TextView>(io.lorravan.contract.common.R.id.message).text.toString())
        // Advancing the looper clock by one second runs delayed tasks, and the page is finishing
        // after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page.isFinishing)
    }

    @Test
    fun withoutTheSecurityAnswerTheServerRefusesAndThePageStays() {
        val (orderId, page) = submit(Intent())
        // The refusal shows up as the view model's toast value, not as a started screen.
        until { page.model.toastLiveData.value != null }
        assertEquals("Security verification required", page.model.toastLiveData.value)
        assertNull(shadowOf(page).nextStartedActivity)
        assertFalse(page.isFinishing)
        assertEquals(1, achOrders()[orderId])
    }
}
