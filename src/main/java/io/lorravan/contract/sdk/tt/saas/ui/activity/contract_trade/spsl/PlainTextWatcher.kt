/*
 * Redraws the profit/loss preview after every text change in the field it is attached to.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.text.Editable
import watcher.SimpleTextWatcher

/**
 * 输入变化时刷新预览。
 */
internal class PlainTextWatcher(
    private val profitLossView: ProfitLossView
) :
    SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        ProfitLossView.refreshPreview(profitLossView)
    }
}
