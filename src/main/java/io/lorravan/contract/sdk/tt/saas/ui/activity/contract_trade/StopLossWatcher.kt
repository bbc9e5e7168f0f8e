/*
 * Limits each edit of the stop-loss price to a cap and the coin config's price precision, using 1
 * when no config or precision is available; nothing else is updated.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 * 止损价格输入监听器
 */
class StopLossWatcher(view: View) : DecimalInputWatcher(view as EditText) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        val pricePrecision = CoinConfigManager.getCoinConfig()?.pricePrecision
        enforceMaxAndLength(s, 1000000000.0, pricePrecision ?: 1)
    }
}
