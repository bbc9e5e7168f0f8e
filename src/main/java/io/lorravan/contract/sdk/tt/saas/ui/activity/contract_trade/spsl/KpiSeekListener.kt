/*
 * Writes seek bar drags back into the indicator field as whole-number text, negative for
 * stop-loss, then hides the keyboard after 50 ms.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import com.tiny.trader.widget.IndicatorSeekBar
import com.tiny.trader.widget.OnSeekChangeListener
import com.tiny.trader.widget.SeekParams
import io.lorravan.contract.common.base.widget.InputEditText
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_SL
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.common.utlis.DensityUtils

/**
 * 进度条监听：把进度写回指标输入框，止损时补上负号。
 */
internal class KpiSeekListener(
    private val profitLossView: ProfitLossView,
) : OnSeekChangeListener {
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onSeeking(seekParams: SeekParams) {
        // Progress set in code, such as by the text watchers, is skipped so that it is not written
        // back into the field.
        if (!seekParams.fromUser) {
            return
        }
        profitLossView.findViewById<InputEditText>(R.id.etKPIValue)
            .setText((if (profitLossView.expectedReturn == EXPECTED_RETURN_SL && seekParams.progress > 0) "-" else "") + seekParams.progress)
        DensityUtils.hideKeyboardDelayed(profitLossView.context, 50L)
    }
}
