/*
 * Passes each stop-loss edit through truncateToLength with the current contract's pricePrecision
 * and refreshes AI button visibility; unlike the lowest and highest price watchers, it stores
 * nothing in requestGridBean.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 * 止损价输入监听器
 */
internal class StopLossPriceWatcher(
    private val fragment: CreateGridBoardFragment,
    etSlPrice: View
) : DecimalInputWatcher(etSlPrice as EditText) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        truncateToLength(s, TradeHelper.currentContract().pricePrecision)

        fragment.updateAiButtonVisibility()
    }
}
