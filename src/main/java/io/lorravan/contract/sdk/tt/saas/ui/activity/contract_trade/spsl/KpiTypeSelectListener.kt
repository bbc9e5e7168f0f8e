/*
 * Applies a chosen take-profit/stop-loss indicator type to the view. It first stores the type on
 * the expected-return provider for the current side. It then picks a unit suffix, hint and decimal
 * limit for the type and shows or hides the execution-price choice. Last, it updates the indicator
 * field, seek bar, suffix label and KPI label. Rate of return and absolute profit/loss both force
 * market execution, while price-change percentage and unknown types leave the execution choice
 * open.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.widget.RadioGroup
import android.widget.TextView
import app.util.hide
import app.util.show
import com.tiny.trader.widget.IndicatorSeekBar
import io.lorravan.contract.common.base.widget.InputEditText
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_MARKET
import io.lorravan.contract.common.bean.spsl.KPIS_ABSOLUTE_PROFIT_LOSS
import io.lorravan.contract.common.bean.spsl.KPIS_PRICE_CHANGE_PERCENTAGE
import io.lorravan.contract.common.bean.spsl.KPIS_RATE_OF_RETURN
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.DecimalDigitsInputFilter

/**
 * 止盈止损指标类型选择回调：按所选类型切换输入提示、单位、小数位数以及执行价格选项。
 */
internal class KpiTypeSelectListener(
    private val profitLossView: ProfitLossView,
    private val dialog: SwitchProfitLossTypeDialog,
) : (Int, String) -> Unit {
    override fun invoke(kpiType: Int, kpiName: String) {
        val suffix: String
        val hint: String
        val maxDecimalDigits: Int
        // The provider must be present, since the non-null assertion throws when it is null.
        with(ProfitLossView.expectedReturnProvider(profitLossView)!!) { setKpiType(profitLossView.expectedReturn, kpiType) }
        when (kpiType) {
            // Price-change percentage allows one decimal, for example 1.5%, and lets the user pick
            // the execution price.
            KPIS_PRICE_CHANGE_PERCENTAGE -> {
                suffix = "%"
                hint = dialog.requireContext().getString(R.string.hyp_tiny_saas_tpsl_offset)
                profitLossView.findViewById<TextView>(R.id.tvOnlyMarketPrice).hide()
                profitLossView.findViewById<RadioGroup>(R.id.rgExecutionPrice).show()
                maxDecimalDigits = 1
            }

            KPIS_RATE_OF_RETURN -> {
                suffix = "%"
                hint = dialog.requireContext().getString(R.string.hyp_tiny_saas_tpsl_roi)
                profitLossView.findViewById<TextView>(R.id.tvOnlyMarketPrice).show()
                profitLossView.findViewById<RadioGroup>(R.id.rgExecutionPrice).hide()
                // The stored method is set to market and the hidden radio group is checked to
                // match, so the two agree if the group is shown again.
                with(ProfitLossView.expectedReturnProvider(profitLossView)!!) { setExecutionPriceMethod(profitLossView.expectedReturn, EXECUTION_PRICE_METHOD_MARKET) }
                profitLossView.findViewById<RadioGroup>(R.id.rgExecutionPrice).check(R.id.rbExecutionPriceMarket)
                maxDecimalDigits = 2
            }

            KPIS_ABSOLUTE_PROFIT_LOSS -> {
                suffix = "USDT"
                hint = dialog.requireContext().getString(R.string.hyp_tiny_saas_tpsl_amount)
                profitLossView.findViewById<TextView>(R.id.tvOnlyMarketPrice).show()
                profitLossView.findViewById<RadioGroup>(R.id.rgExecutionPrice).hide()
                with(ProfitLossView.expectedReturnProvider(profitLossView)!!) { setExecutionPriceMethod(profitLossView.expectedReturn, EXECUTION_PRICE_METHOD_MARKET) }
                profitLossView.findViewById<RadioGroup>(R.id.rgExecutionPrice).check(R.id.rbExecutionPriceMarket)
                maxDecimalDigits = 2
            }

            else -> {
                suffix = ""
                hint = ""
                profitLossView.findViewById<TextView>(R.id.tvOnlyMarketPrice).hide()
                profitLossView.findViewById<RadioGroup>(R.id.rgExecutionPrice).show()
                maxDecimalDigits = 0
            }
        }

        // This replaces any input filters already on the field with only the decimal-digit filter.
        profitLossView.findViewById<InputEditText>(R.id.etKPIValue)
            .setFilters(arrayOf(DecimalDigitsInputFilter(maxDecimalDigits)))
        profitLossView.findViewById<InputEditText>(R.id.etKPIValue).hint = hint
        // Absolute profit/loss in USDT has no seek bar, while every other type keeps it.
        if (kpiType == KPIS_ABSOLUTE_PROFIT_LOSS) {
            profitLossView.findViewById<IndicatorSeekBar>(R.id.seekBar).hide()
        } else {
            profitLossView.findViewById<IndicatorSeekBar>(R.id.seekBar).show()
        }
        profitLossView.findViewById<TextView>(R.id.tvKPIType).setText(suffix)
        ProfitLossView.refreshKpiLabel(profitLossView)
    }
}
