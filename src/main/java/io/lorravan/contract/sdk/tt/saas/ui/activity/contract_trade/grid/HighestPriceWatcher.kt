/*
 * Keeps the grid's highest price in step with its field, then refreshes the profit rate, create
 * button and AI button after each edit.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 * 最高价输入监听器
 */
internal class HighestPriceWatcher(
    private val fragment: CreateGridBoardFragment,
    etMaxPrice: View
) : DecimalInputWatcher(etMaxPrice as EditText) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        truncateToLength(s, TradeHelper.currentContract().pricePrecision)

        // Empty or non-numeric text stores null; for example, "12.5" stores 12.5.
        fragment.requestGridBean.highestPrice = s?.toString()?.toDoubleOrNull()
        fragment.updateProfitRate()
        fragment.updateCreateButton()
        fragment.updateAiButtonVisibility()
    }
}
