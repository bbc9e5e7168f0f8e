/*
 * Handles a choice in the trigger-price type sheet. It closes the sheet, stores the chosen type
 * for the current side and relabels the switcher button.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.widget.TextView
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_TP
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_MARK
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_NEWEST
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog
import io.lorravan.contract.sdk.tt.saas.R

/**
 * 触发价格类型选择回调：保存所选类型并刷新切换按钮文案。
 */
internal class PriceTypeSelectListener(
    private val profitLossView: ProfitLossView,
    private val types: ArrayList<String>,
) : (SingleSelectTextBottomDialog, Int) -> Unit {
    override fun invoke(dialog: SingleSelectTextBottomDialog, pos: Int) {
        dialog.dismiss()
        // Position 0 maps to the newest price and every other position maps to the mark price, so
        // index 1 of a two-item list selects mark.
        val priceType = if (pos == 0) PRICE_TYPE_NEWEST else PRICE_TYPE_MARK
        with(ProfitLossView.expectedReturnProvider(profitLossView)!!) { setPriceType(profitLossView.expectedReturn, priceType) }
        // expectedReturn 为 0 时是止盈，否则为止损
        val label =
            profitLossView.context.getString(if (profitLossView.expectedReturn == EXPECTED_RETURN_TP) R.string.hyp_tiny_saas_stop_profit else R.string.hyp_tiny_saas_stop_loss)
        // The text is the side label, a hyphen, then types[pos], so pos must be a valid index of
        // the list.
        profitLossView.findViewById<TextView>(R.id.tvPriceTypeSwitcher)
            .setText("$label-${types[pos]}")
    }
}
