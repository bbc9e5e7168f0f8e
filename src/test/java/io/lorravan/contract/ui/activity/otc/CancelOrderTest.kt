package io.lorravan.contract.ui.activity.otc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutToCancelActivity
import io.lorravan.contract.ui.activity.otc.tiny.OrderStatusUtil
import io.lorravan.contract.ui.activity.otc.tiny.TinyOtcViewModel
import io.lorravan.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Cancelling an unpaid C2C order from its cancel screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CancelOrderTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = OtcTestServer.start().first
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun otherNeedsAWrittenReasonThenTheOrderIsCancelled() {
        val vm = TinyOtcViewModel()
        vm.loadOtcCommodities("SELL", "USDT", "USD", null, true, null, null, 20, 1)
        vm.placeOrder(OtcTestServer.await(vm.otcSearchLiveData)!!.advertList!![0], 50.0, null)
        val sequence = OtcTestServer.await(vm.placeOrderLiveData)!!

        val intent = Intent(RuntimeEnvironment.getApplication(), OTCShortcutToCancelActivity::class.java)
            .putExtra(OTCShortcutToCancelActivity.ORDERID, sequence)
        val controller = Robolectric.buildActivity(OTCShortcutToCancelActivity::class.java, intent).setup()
        val activity = controller.get()
        val reasons = activity.findViewById<LinearLayout>(R.id.llReason)
        val end = System.currentTimeMillis() + 10_000
        while (reasons.childCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        (reasons.getChildAt(reasons.childCount - 1) as RadioButton).isChecked = true
        activity.findViewById<android.view.View>(R.id.tvConfirm).performClick()
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.etReason).setText("Changed my mind")
        activity.findViewById<android.view.View>(R.id.tvConfirm).performClick()
        OtcTestServer.await(activity.viewModel.cancelOrderLiveData)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        OrderStatusUtil.loadOrderDetail(sequence)
        OtcTestServer.await(OrderStatusUtil.orderDetailLiveData()) { it?.sequence == sequence && it.status == OrderStatusUtil.CANCELLED }
    }
}
