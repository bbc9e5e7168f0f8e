/*
 * Builds its views in code: a rate line, then one row for each of the three units. Price, unit and
 * symbol are read only when the view is built, so the setters and the listener must be called
 * before the sheet is shown. A tap on a row closes the sheet and passes that row's unit code to
 * the listener.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.R

/**
 * 交易单位切换弹窗：按币数量(1)、按金额 USDT(2)、按张数(3)，当前单位高亮，点选即确认并关闭。
 * 顶部按当前价格显示 1 币折合多少 USDT。
 */
class SwitchTradeUnitDialog : BaseBottomSheetDialogFragment() {

    /**
     * Until setPrice is called, the rate line shows a price of 0.
     */
    private var price = 0.0
    /**
     * The highlighted unit; it matches row codes 1 to 3.
     */
    private var tradeUnit = 1
    private var symbol = ""
    private var onConfirm: ((Int) -> Unit)? = null

    fun setPrice(price: Double) {
        this.price = price
    }

    fun setTradeUnit(tradeUnit: Int) {
        this.tradeUnit = tradeUnit
    }

    fun setSymbol(symbol: String) {
        this.symbol = symbol
    }

    fun setOnConfirmListener(listener: (Int) -> Unit) {
        onConfirm = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_bg))
        // Turns 52 dp into pixels for the device, and every row uses that height.
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, resources.displayMetrics).toInt()
        val rate = TextView(context)
        rate.gravity = Gravity.CENTER
        // The symbol stays empty unless setSymbol was called, and then the line starts with "1
        // ≈".
        rate.text = "1 $symbol ≈ ${NumberUtils.formatTrimmed(price)} USDT"
        list.addView(rate, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight)
        // Unit codes follow list order: symbol gives 1, USDT gives 2 and the sheet string gives 3.
        listOf(symbol, "USDT", getString(R.string.hyp_tiny_saas_sheet)).forEachIndexed { index, text ->
            val unit = index + 1
            val row = TextView(context)
            row.text = text
            row.gravity = Gravity.CENTER
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            // Only the row whose code equals tradeUnit gets the theme colour. A tradeUnit outside
            // 1 to 3 highlights none.
            row.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (unit == tradeUnit) R.color.hyp_tiny_saas_main_theme else R.color.hyp_tiny_saas_daynightFF111111
                )
            )
            row.setOnClickListener {
                // The sheet closes before the listener runs, and the listener gets the code of the
                // tapped row even when it is the current unit.
                dismiss()
                onConfirm?.invoke(unit)
            }
            list.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight)
        }
        return list
    }
}
