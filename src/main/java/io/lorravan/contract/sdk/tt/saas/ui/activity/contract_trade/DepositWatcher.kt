/*
 * Reacts to each edit of the deposit field. It restyles the field by whether it is empty, applies
 * a limit chosen by TradeHelper's mode, then updates the fragment's deposit limit and trade
 * button. The field is found through the fragment's view, so that view must exist while edits
 * arrive.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 * 保证金输入监听器
 */
class DepositWatcher(private val fragment: PermanentContractTopFragment, view: View) : DecimalInputWatcher(view as EditText) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        val context = fragment.requireContext()
        val et = fragment.requireView().findViewById<EditText>(R.id.etDeposit)
        // A null Editable makes this comparison false, so it gets the active style, not the
        // default one.
        if (s?.length == 0) {
            TextStyleHelper.setDefaultStyle(context, et)
        } else {
            TextStyleHelper.setActiveStyle(context, et)
        }
        try {
            when (TradeHelper.getMode()) {
                2 -> {
                    // A true result from any limit helper returns at once, skipping the error, the
                    // deposit-limit update and the button refresh.
                    if (enforceMaxAndLength(s, 1000000000.0, 2)) return
                    fragment.showInputError()
                }
                3 -> {
                    if (enforceMaxValue(s, 1000000000.0)) return
                    fragment.showInputError()
                }
                else -> {
                    // Without a coin config the lot size is 0.0, and its string form then sets the
                    // digit limit.
                    val oneLotSize = CoinConfigManager.getCoinConfig()?.oneLotSize ?: 0.0
                    val decimals = NumberUtils.countDecimalsOfString(oneLotSize.toString())
                    if (truncateToLength(s, decimals)) return
                    fragment.showInputError()
                }
            }
            fragment.updateDepositLimit()
            if (!fragment.isMarginSufficient()) {
                fragment.refreshTradeButton()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
