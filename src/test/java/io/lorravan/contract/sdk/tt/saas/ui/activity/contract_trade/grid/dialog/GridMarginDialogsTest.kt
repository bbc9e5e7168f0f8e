/*
 * Checks, under Robolectric, that the two grid margin dialogs take the reducible margin as margin
 * minus initMargin and offer that as the maximum. Each test builds a GridDetailsBean from JSON
 * through grid() and shows the dialog on a bare FragmentActivity. It then idles the main looper so
 * the dialog's view exists, clicks through the dialog and reads the outcome from the callback or
 * the rendered text. setUp swaps LoginManager.appHelper for one that records toasts, so a refused
 * amount lands in toasts; tearDown restores a plain AppHelper because that field is shared between
 * tests.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.sdk.tt.saas.AppHelper
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The grid margin dialogs offer, as the most that can be taken out, the amount the grid really frees. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GridMarginDialogsTest {
    private lateinit var activity: FragmentActivity
    /**
     * Each message a dialog tries to toast, in order; an empty list after confirming means no
     * amount was refused.
     */
    private val toasts = ArrayList<String?>()

    @Before
    fun setUp() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        LoginManager.appHelper = object : AppHelper() {
            override fun showToast(msg: String?, duration: Int) {
                toasts.add(msg)
            }
        }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        LoginManager.appHelper = AppHelper()
    }

    /**
     * Only margin and initMargin vary between tests; they are spliced into the JSON unquoted, so
     * they must be valid JSON numbers.
     */
    private fun grid(margin: String, initMargin: String): GridDetailsBean = Gson().fromJson(
        "{\"id\":\"g1\",\"contractSymbol\":\"btcusdt\",\"coinName\":\"btc\",\"directionId\":1,\"gridStatus\":1," +
            "\"leverage\":5,\"gridNum\":10,\"margin\":$margin,\"initMargin\":$initMargin}", GridDetailsBean::class.java)

    @Test
    fun takingOutTheShownMaximumIsAccepted() {
        val dialog = GridModifyMarginDialog()
        dialog.bean = grid("112.346", "100")
        val taken = ArrayList<Pair<Boolean, Double>>()
        // Records each confirmation as (add flag, amount), so the test sees both the direction and
        // the value the dialog settled on.
        dialog.callback = { add, amount -> taken.add(add to amount) }
        dialog.show(activity.supportFragmentManager, "modify")
        // Runs the pending show transaction so requireView() below has a view to return.
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        // After this click the expected flag is false, so the confirmed amount is a removal, not
        // an addition.
        view.findViewById<View>(R.id.switchMarginView).performClick()
        view.findViewById<View>(R.id.maxValueView).performClick()
        view.findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<String?>(), toasts)
        // 112.346 - 100 leaves 12.346; the expected 12.34 shows the maximum is cut to two decimals
        // rather than rounded up to 12.35, which would be more than the grid frees.
        assertEquals(listOf(false to 12.34), taken)
    }

    @Test
    fun theReduceTabShowsTheWholeReducibleMargin() {
        val dialog = GridChangeMarginDialog()
        dialog.setData(grid("200.57", "100"))
        dialog.show(activity.supportFragmentManager, "change")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.tvDecreaseTab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // 200.57 - 100 gives the 100.57 shown, formatted through the hyp_tiny_saas_usdt_value
        // string so the unit text matches.
        assertEquals(activity.getString(R.string.hyp_tiny_saas_usdt_value, "100.57"),
            dialog.requireView().findViewById<TextView>(R.id.tvAddPolicy).text.toString())
    }
}
