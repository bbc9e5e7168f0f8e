/*
 * Watches the indicator value field. In stop-loss mode a positive entry is rewritten with a
 * leading minus. Any other entry switches the view to input mode 2, resets its other inputs and
 * the price field, redraws the preview and sets the seek bar to the typed magnitude.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.text.Editable
import io.lorravan.contract.common.base.widget.InputEditText
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_SL
import io.lorravan.contract.sdk.tt.saas.R
import com.tiny.trader.widget.IndicatorSeekBar
import kotlin.math.abs
import watcher.SimpleTextWatcher

/**
 * 指标输入框监听：止损时为正数自动补上负号，否则同步刷新输入模式、预览与进度条。
 */
internal class ExpectedValueWatcher(
    private val profitLossView: ProfitLossView
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        if (profitLossView.expectedReturn == EXPECTED_RETURN_SL && (s?.trim()?.length
                ?: 0) > 0 && (s?.toString()?.toDoubleOrNull() ?: 0.0) > 0.0 && s?.toString()
                ?.startsWith("-") != true
        ) {
            val realPos = profitLossView.findViewById<InputEditText>(R.id.etKPIValue).selectionEnd
            profitLossView.findViewById<InputEditText>(R.id.etKPIValue).setText("-$s")
            // The cursor moves one place right so it stays after the same digit; for example, "5"
            // with the cursor at 1 becomes "-5" with the cursor at 2.
            profitLossView.findViewById<InputEditText>(R.id.etKPIValue).setSelection(realPos + 1)
        } else {
            ProfitLossView.setInputMode(profitLossView,2)
            ProfitLossView.resetInputs(profitLossView,)
            ProfitLossView.updatePriceField(profitLossView,null)
            ProfitLossView.refreshPreview(profitLossView)
            profitLossView.findViewById<IndicatorSeekBar>(R.id.seekBar).setProgress(abs(s.toString().toFloatOrNull() ?: 0f))
        }
    }
}
