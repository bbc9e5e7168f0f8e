/*
 * Keeps the grid's lowest price in step with its field, then refreshes the profit rate, create
 * button and AI button after each edit.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 * 最低价输入监听器
 */
internal class LowestPriceWatcher(
    private val fragment: CreateGridBoardFragment,
    etMinPrice: View
) : DecimalInputWatcher(etMinPrice as EditText) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        truncateToLength(s, TradeHelper.currentContract().pricePrecision)

        // Null when the field is empty or not a number; for example, "" gives null and "3.25"
        // gives 3.25.
        fragment.requestGridBean.lowestPrice = s?.toString()?.toDoubleOrNull()
        fragment.updateProfitRate()
        fragment.updateCreateButton()
        fragment.updateAiButtonVisibility()
    }
}
