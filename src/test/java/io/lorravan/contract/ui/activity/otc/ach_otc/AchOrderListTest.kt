/*
 * Signs in through OtcEntry, opens the ACH form and follows its header's right action to the order
 * list. The list's first row must show the demo user's ACH buy of 100 USDT. Tapping it must start
 * AchOrderDetailActivity, whose view tree must come to contain the row's order id. await polls the
 * main looper for up to 10 s, and shows walks a view tree for a TextView with exactly the given
 * text.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.login.LoginFlows
import io.lorravan.contract.ui.activity.otc.OtcEntry
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.server.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The on-ramp (ACH) order list from the ACH form's header: the demo user's ACH order, and its detail screen. */
@RunWith(RobolectricTestRunner::class)
class AchOrderListTest {
    private lateinit var f: LoginFlows

    @Before
    fun setUp() {
        f = LoginFlows()
    }

    @After
    fun tearDown() = f.close()

    /**
     * The final assert checks done once more, so a condition met on the last round still passes;
     * only a timeout fails.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("no answer from the stand-in server", done())
    }

    /**
     * Depth-first over ViewGroups; views of any other kind count as not showing the text.
     */
    private fun shows(view: android.view.View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun theListShowsTheAchOrderAndItsRowOpensTheDetail() {
        val form = OtcEntry.open(f, State.DEMO_LOGIN, State.DEMO_PASSWORD, OtcHelper.ACH, AchOtcActivity::class.java)
        form.findViewById<CommonHeaderView>(R.id.chv).tvRight.performClick()
        val activity = f.next(form, AchOrderListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until any row has bound, found by its coin view anywhere in the list.
        await { list.findViewById<TextView>(R.id.tv_otc_orderCoin) != null }
        val row = list.getChildAt(0)
        assertEquals("USDT", row.findViewById<TextView>(R.id.tv_otc_orderCoin).text.toString())
        assertEquals("Buy", row.findViewById<TextView>(R.id.tv_otc_orderType).text.toString())
        assertEquals("100.0", row.findViewById<TextView>(R.id.tv_otc_orderAmount).text.toString())

        row.performClick()
        // The row's click must have started the detail screen, and that same intent is then used
        // to build it.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(AchOrderDetailActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(AchOrderDetailActivity::class.java, opened).setup().get()
        // The id is read from the row, so the test doesn't depend on how the server numbers
        // orders.
        val orderId = row.findViewById<TextView>(R.id.tv_otc_orderId).text.toString()
        // The whole decor view is searched, so the check finds the id in whichever view of the
        // detail layout shows it.
        await { shows(detail.window.decorView, orderId) }
    }
}
