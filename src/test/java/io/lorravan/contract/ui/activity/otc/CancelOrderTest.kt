/*
 * Walks the cancel path of an unpaid C2C order through the app's screens. LoginFlows signs in with
 * the verified login, OtcEntry opens the C2C list and orders on its first advert, and the order
 * page's cancel button leads to OTCShortcutToCancelActivity. There the last reason is chosen. A
 * confirm with no written reason leaves the screen open, while one with text cancels the order and
 * finishes with RESULT_OK. The server is then asked for the order's detail, which must show
 * CANCELLED.
 */
package io.lorravan.contract.ui.activity.otc

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutToCancelActivity
import io.lorravan.contract.login.LoginFlows
import io.lorravan.contract.ui.activity.otc.tiny.C2CAdListWrapperActivity
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutOrderDetailActivity
import io.lorravan.server.AssetsRoutes
import io.lorravan.server.State
import io.lorravan.contract.ui.activity.otc.tiny.OrderStatusUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Cancelling an unpaid C2C order from its page's cancel screen, from the start. */
@RunWith(RobolectricTestRunner::class)
class CancelOrderTest {
    private lateinit var f: LoginFlows

    @Before
    fun setUp() {
        f = LoginFlows()
    }

    @After
    fun tearDown() = f.close()

    @Test
    fun otherNeedsAWrittenReasonThenTheOrderIsCancelled() {
        // from the start: C2C, an order on the first advert, its page's cancel button
        val c2c = OtcEntry.open(f, AssetsRoutes.VERIFIED_LOGIN, State.DEMO_PASSWORD, OtcHelper.C2C, C2CAdListWrapperActivity::class.java)
        val page = OtcEntry.orderOnFirstAdvert(f, c2c, "100")
        // The order page carries the new order's sequence in its intent under ORDERID, and it is
        // used at the end to reload the detail.
        val sequence = page.intent.getStringExtra(OTCShortcutOrderDetailActivity.ORDERID)!!
        // The cancel button may not be shown at first, so the test waits until it is.
        f.until { page.findViewById<android.view.View>(R.id.tvCancelOrder)?.isShown == true }
        page.findViewById<android.view.View>(R.id.tvCancelOrder).performClick()
        val activity = f.next(page, OTCShortcutToCancelActivity::class.java)
        val reasons = activity.findViewById<LinearLayout>(R.id.llReason)
        // The reason buttons are added as the screen fills. The loop idles the main looper for up
        // to ten seconds until at least one exists.
        val end = System.currentTimeMillis() + 10_000
        while (reasons.childCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        (reasons.getChildAt(reasons.childCount - 1) as RadioButton).isChecked = true
        activity.findViewById<android.view.View>(R.id.tvConfirm).performClick()
        // With no text entered, confirm must leave the activity open.
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.etReason).setText("Changed my mind")
        activity.findViewById<android.view.View>(R.id.tvConfirm).performClick()
        // Waits for the cancel response before checking that the activity finished with RESULT_OK.
        OtcTestServer.await(activity.viewModel.cancelOrderLiveData)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        OrderStatusUtil.loadOrderDetail(sequence)
        // Reloads from the server and waits until the detail for this sequence shows CANCELLED.
        OtcTestServer.await(OrderStatusUtil.orderDetailLiveData()) { it?.sequence == sequence && it.status == OrderStatusUtil.CANCELLED }
    }
}
