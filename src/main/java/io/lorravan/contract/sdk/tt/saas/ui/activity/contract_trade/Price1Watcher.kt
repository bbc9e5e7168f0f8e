/*
 * Validates each edit of the first price field. It restyles the field, refreshes the fragment's
 * price state and checks the value against a cap and a digit count. When neither check ends
 * handling, it flags an input error and refreshes the order button.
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
 * 价格1输入监听器
 */
class Price1Watcher(private val fragment: PermanentContractTopFragment, view: View) : DecimalInputWatcher(view as EditText) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        val context = fragment.requireContext()
        val et = fragment.requireView().findViewById<EditText>(R.id.etPrice1)
        if (s?.length == 0) {
            TextStyleHelper.setDefaultStyle(context, et)
        } else {
            TextStyleHelper.setActiveStyle(context, et)
        }
        // Runs before the limit checks, so the price state refreshes even when a check below
        // returns early.
        fragment.refreshPriceState()
        if (enforceMaxValue(s, 1000000000.0)) return
        if (truncateToLength(s, CoinCountHelper.getCount(TradeHelper.getRate()))) return
        
        fragment.showInputError()
        fragment.refreshOrderButton()
    }
}
