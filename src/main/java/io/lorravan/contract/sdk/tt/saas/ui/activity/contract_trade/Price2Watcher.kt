/*
 * Validates each edit of the second price field, restyling it by whether it is empty and checking
 * it against a cap and a digit count that depends on TradeHelper's rate.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.util.CoinCountHelper
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 * 价格2输入监听器
 */
class Price2Watcher(private val fragment: PermanentContractTopFragment, view: View) : DecimalInputWatcher(view as EditText) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        val context = fragment.requireContext()
        val et = fragment.requireView().findViewById<EditText>(R.id.etPrice2)
        if (s?.length == 0) {
            TextStyleHelper.setDefaultStyle(context, et)
        } else {
            TextStyleHelper.setActiveStyle(context, et)
        }
        // A true result from either check returns early; only when both return false does the
        // fragment show an input error and refresh the order button.
        if (enforceMaxValue(s, 1000000000.0)) return
        if (truncateToLength(s, CoinCountHelper.getCount(TradeHelper.getRate()))) return

        fragment.showInputError()
        fragment.refreshOrderButton()
    }
}
