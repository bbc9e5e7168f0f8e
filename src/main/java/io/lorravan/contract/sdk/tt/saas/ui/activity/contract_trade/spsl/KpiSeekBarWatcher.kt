/*
 * On every edit of the indicator field, switches the view to input mode 1 and refreshes the hint,
 * price field and preview. It then copies the value onto the seek bar, but drops a value whose
 * sign does not fit the take-profit or stop-loss side.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.text.Editable
import com.tiny.trader.widget.IndicatorSeekBar
import io.lorravan.contract.common.base.widget.InputEditText
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_SL
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_TP
import io.lorravan.contract.sdk.tt.saas.R
import kotlin.math.abs
import watcher.SimpleTextWatcher

/**
 * 指标值输入监听：刷新输入模式、提示与预览，并把输入值同步到进度条。
 */
internal class KpiSeekBarWatcher(
    private val profitLossView: ProfitLossView,
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        ProfitLossView.setInputMode(profitLossView,1)
        ProfitLossView.refreshKpiHint(profitLossView,)
        ProfitLossView.updatePriceField(profitLossView,null)
        ProfitLossView.refreshPreview(profitLossView)

        // Text that does not parse, including an empty field, counts as 0.
        val value =
            profitLossView.findViewById<InputEditText>(R.id.etKPIValue).text.toString().toFloatOrNull()
                ?: 0f
        // 止损（1）时正数归零，止盈（0）时负数归零
        val validValue = if (if (profitLossView.expectedReturn == EXPECTED_RETURN_SL) !(value > 0) else
                profitLossView.expectedReturn != EXPECTED_RETURN_TP || !(value < 0)) {
            value
        } else {
            0f
        }
        // The bar shows only the magnitude, so stop-loss -5 sets progress 5 while stop-loss 5 sets
        // progress 0.
        profitLossView.findViewById<IndicatorSeekBar>(R.id.seekBar).setProgress(abs(validValue))
    }
}
