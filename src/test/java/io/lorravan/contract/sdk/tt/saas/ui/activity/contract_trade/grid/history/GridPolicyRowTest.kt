/*
 * Renders a grid row through GridPolicyHolder and drives GridTPSLDialogFragment under Robolectric,
 * checking the text each derives from its inputs. The row test clears the coin config first, so
 * prices fall back to two decimals. It then binds an ended grid (gridStatus -1) and reads both the
 * views bind() sets directly and the data-bound ones, which are read only after
 * executePendingBindings. The dialog test edits only the stop-loss field and checks what the
 * confirm callback receives.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.history

import android.view.LayoutInflater
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog.GridTPSLDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** A grid list row and the grid take-profit/stop-loss dialog, through the app's own classes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GridPolicyRowTest {

    @Test
    fun anEndedGridRowShowsPairRangeAndTotalProfit() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        // No coin config loaded: prices show with the default two decimals.
        io.lorravan.contract.manager.CoinConfigManager.setCoins(emptyList())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The layout is inflated without a parent, so the holder works on a detached view; only
        // text, bean and visibility are checked.
        val holder = GridPolicyHolder(LayoutInflater.from(activity).inflate(R.layout.item_current_grid_policy, null))
        val bean = Gson().fromJson("{\"id\":\"g1\",\"contractSymbol\":\"qqqusdt\",\"coinName\":\"qqq\",\"directionId\":1," +
            "\"gridStatus\":-1,\"lowestPrice\":100,\"highestPrice\":200,\"profit\":12.5,\"totalInvest\":250,\"leverage\":5}", GridDetailsBean::class.java)
        holder.bind(bean)
        val b = holder.binding
        assertEquals("QQQ/USDT " + activity.getString(R.string.hyp_tiny_saas_str_contract), b.tvContractName.text.toString())
        assertEquals("100.00-200.00", b.tvRange.text.toString())
        // Profit 12.5 shows at two decimals with an explicit plus sign.
        assertEquals("+12.50", b.tvTotalProfit.text.toString())
        // The rate is profit / totalInvest: 12.5 / 250 = 0.05, shown as +5.00%.
        assertEquals("+5.00%", b.tvTotalProfitRate.text.toString())
        assertEquals(bean, b.bean)
        // the row's grid reaches the generated bindings too (leverage, direction, margin)
        b.executePendingBindings()
        // Leverage 5 is expected as 5X only after the pending bindings have run.
        assertEquals("5X", b.tvLeverage.text.toString())
        // the running row's grid profit and current price, which an ended grid has no values for, are not shown
        assertEquals(listOf(false, false), listOf(b.tvBots20Tip, b.root.findViewById<android.view.View>(R.id.grid_row_l_price)).map { it.visibility == android.view.View.VISIBLE })
    }

    @Test
    fun confirmReportsTheEditedTakeProfitAndStopLoss() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: List<Double?>? = null
        // The test expects the take-profit field prefilled from the last argument, 210.0, at two
        // decimals; the callback receives volume, take-profit and stop-loss in that order.
        val dialog = GridTPSLDialogFragment.newInstance(2, 1, 100.0, 200.0, 90.0, 210.0) { volume, tp, sl ->
            result = listOf(volume, tp, sl)
        }
        dialog.show(activity.supportFragmentManager, "tpsl")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        assertEquals("210.00", view.findViewById<EditText>(R.id.etTpPrice).text.toString())
        view.findViewById<EditText>(R.id.etSlPrice).setText("95")
        view.findViewById<android.view.View>(R.id.tvSure).performClick()
        // Only the stop-loss was edited: the take-profit comes back as the prefilled 210.0, the
        // typed 95 is parsed as 95.0, and the volume is null.
        assertEquals(listOf(null, 210.0, 95.0), result)
    }
}
