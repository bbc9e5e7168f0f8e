/*
 * Exercises single screens on their own: the nickname editor's length rule, the order detail
 * screen's two fee layouts, and FragmentHostActivity. The detail screen gets its data as an order
 * extra built by order(), where only the fee model varies, so the two detail tests differ only in
 * which fee row shows. The fragment host test initialises the SDK against SdkServer before
 * launching.
 */
package com.fenrozo.option.lib

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.fenrozo.option.lib.model.BullBearHistoryOrderBean
import com.fenrozo.option.lib.ui.BullBearEditUsernameActivity
import com.fenrozo.option.lib.ui.BullBearHistoryOrderDetailActivity
import com.fenrozo.option.lib.ui.SelectBullBearOptionFragment
import com.fenrozo.option.lib.ui.base.FragmentHostActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BullBearScreensTest {

    /**
     * These values feed the expected strings below. BTC/USDT with 5 gives BTC/USDT-5min, all_in
     * shows as All in, 0.5 and 3.25 appear as USDT amounts, and 0.2 appears as the service fee.
     */
    private fun order(feeModel: String?) = BullBearHistoryOrderBean(
        1.0, 40.0, 2.0, 60.0, 5, "USDT", 1, 0.5, 1, "2026-01-01", "01-01 10:00", 12.5, "100", "BTC",
        "", "BTC/USDT", 10.0, "N1", 3.25, "all_in", feeModel, "0.2", "0.02"
    )

    @Test
    fun nicknameMustBeThreeToTwelveCharacters() {
        // The rule text shows from the start, and confirm is disabled while the field is empty.
        val activity = Robolectric.buildActivity(BullBearEditUsernameActivity::class.java).setup().get()
        val name = activity.findViewById<EditText>(R.id.etUsername)
        val confirm = activity.findViewById<Button>(R.id.btnConfirm)
        val info = activity.findViewById<TextView>(R.id.tvUserNameInfo)
        assertEquals("The nickname must be 3 to 12 characters long", info.text.toString())
        assertFalse(confirm.isEnabled)

        // Two characters keep confirm disabled and the rule visible. Three enable confirm and hide
        // the rule as INVISIBLE, which keeps its layout space.
        name.setText("ab")
        assertFalse(confirm.isEnabled)
        assertEquals(View.VISIBLE, info.visibility)
        name.setText("abc")
        assertTrue(confirm.isEnabled)
        assertEquals(View.INVISIBLE, info.visibility)
        // Thirteen characters, one past the upper bound of 12, disable confirm again.
        name.setText("abcdefghijklm")
        assertFalse(confirm.isEnabled)
    }

    private fun detail(feeModel: String?): BullBearHistoryOrderDetailActivity {
        // The detail screen reads its order from the order extra, so the intent is built by hand
        // with the chosen fee model.
        val intent = Intent(RuntimeEnvironment.getApplication(), BullBearHistoryOrderDetailActivity::class.java)
            .putExtra("order", order(feeModel))
        return Robolectric.buildActivity(BullBearHistoryOrderDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun serviceFeeOrderShowsTheFeeRowInsteadOfCommission() {
        // With service_fee the commission row is GONE and the fee row shows 0.2 with its currency;
        // the profit title reads Win/loss amount.
        val activity = detail("service_fee")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llCommission).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llServiceFee).visibility)
        assertEquals("0.2USDT", activity.findViewById<TextView>(R.id.tvServiceFee).text.toString())
        assertEquals("Win/loss amount", activity.findViewById<TextView>(R.id.tvProfitTitle).text.toString())
        // The name joins the pair and the round length: BTC/USDT and 5 give BTC/USDT-5min.
        assertEquals("BTC/USDT-5min", activity.findViewById<TextView>(R.id.tvOptionName).text.toString())
        assertEquals("All in", activity.findViewById<TextView>(R.id.tvOrderType).text.toString())
    }

    @Test
    fun commissionOrderShowsTruncatedCommissionAndProfit() {
        // A null fee model falls to the commission layout, with the service fee row GONE.
        val activity = detail(null)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llCommission).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llServiceFee).visibility)
        assertEquals("0.5USDT", activity.findViewById<TextView>(R.id.tvCommission).text.toString())
        // The profit 3.25 already has two decimals, so it shows unchanged with USDT appended.
        assertEquals("3.25USDT", activity.findViewById<TextView>(R.id.tvProfit).text.toString())
        assertEquals("Bull wins", activity.findViewById<TextView>(R.id.tvBuyDirection).text.toString())
    }

    @Test
    fun fragmentHostShowsTheNamedFragmentUnderItsTitle() {
        SdkServer.initSdk()
        val from = Robolectric.buildActivity(BullBearEditUsernameActivity::class.java).setup().get()
        // launch only records an intent carrying the fragment class name and title; the host
        // screen is then built from that intent.
        FragmentHostActivity.launch(from, SelectBullBearOptionFragment::class.java.name, "Markets")
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        assertEquals("Markets", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The host creates the fragment from its class name and places it in fl_container.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_container) is SelectBullBearOptionFragment)
        // updateTitle replaces the title after launch.
        activity.updateTitle("Bull/Bear")
        assertEquals("Bull/Bear", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
