/*
 * Stores the trigger price from its field into requestGridBean and refreshes AI button visibility;
 * the profit rate and create button are left untouched.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 * 触发价格输入监听器
 */
internal class TriggerPriceWatcher(
    private val fragment: CreateGridBoardFragment,
    etTriggerPrice: View
) : DecimalInputWatcher(etTriggerPrice as EditText) {
    override fun afterTextChanged(editable: Editable?) {
        super.afterTextChanged(editable)
        truncateToLength(editable, TradeHelper.currentContract().pricePrecision)

        // Empty or unparsable text sets triggerPrice to null; for example, "" yields null and
        // "100" yields 100.0.
        fragment.requestGridBean.triggerPrice = editable?.toString()?.toDoubleOrNull()
        fragment.updateAiButtonVisibility()
    }
}
