/*
 * Watches the lowest-price field of the grid form: after each edit it cuts the text to the
 * contract's price precision, stores the parsed value in the request bean, then recomputes the
 * profit rate and checks the price range.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 *
 * 名    称：最低价格输入框监听
 */
class MinPriceWatcher(private val fragment: CreateGridBoardFragment, view: View) : DecimalInputWatcher(view as EditText) {

    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        truncateToLength(s, TradeHelper.CrossedRateHelper.getCurrentContract().pricePrecision)
        // Empty text or text that is not a number, such as "." alone, sets the lowest price to
        // null.
        fragment.requestGridBean.lowestPrice = s?.toString()?.toDoubleOrNull()
        fragment.updateProfitRate()
        fragment.checkPriceRange()
    }

}
