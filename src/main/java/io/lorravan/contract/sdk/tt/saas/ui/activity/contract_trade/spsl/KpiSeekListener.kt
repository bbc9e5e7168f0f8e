package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import com.tiny.trader.widget.IndicatorSeekBar
import com.tiny.trader.widget.h_2
import com.tiny.trader.widget.i_2
import io.lorravan.contract.common.base.widget.InputEditText
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.DensityUtils

/**
 * 进度条监听：把进度写回指标输入框，止损时补上负号。
 */
internal class KpiSeekListener(
    private val profitLossView: ProfitLossView,
) : h_2 {
    override fun a(seekBar: IndicatorSeekBar) {
    }

    override fun b(seekBar: IndicatorSeekBar) {
    }

    override fun c(seekParams: i_2) {
        // Events whose d is false are ignored.
        if (!seekParams.d) {
            return
        }
        // In stop-loss mode a positive b gets a leading minus, so 5 becomes "-5".
        profitLossView.findViewById<InputEditText>(R.id.etKPIValue)
            .setText((if (profitLossView.expectedReturn == 1 && seekParams.b > 0) "-" else "") + seekParams.b)
        DensityUtils.hideKeyboardDelayed(profitLossView.context, 50L)
    }
}
