/*
 * Works like the stop-loss watcher but on the take-profit field: each edit goes through
 * truncateToLength with the contract's pricePrecision, and only AI button visibility is refreshed,
 * with no value saved.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 * 止盈价输入监听器
 */
internal class TakeProfitPriceWatcher(
    private val fragment: CreateGridBoardFragment,
    etTpPrice: View
) : DecimalInputWatcher(etTpPrice as EditText) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        truncateToLength(s, TradeHelper.currentContract().pricePrecision)

        fragment.updateAiButtonVisibility()
    }
}
