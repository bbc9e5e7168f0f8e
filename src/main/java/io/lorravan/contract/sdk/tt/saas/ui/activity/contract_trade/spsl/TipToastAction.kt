/*
 * Passes each tip to the app helper's toast; a null tip is shown as the text "null" because of
 * toString.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import io.lorravan.contract.sdk.tt.saas.LoginManager

/**
 * 止盈止损控件的提示回调：把提示文案交给全局提示组件展示。
 */
internal object TipToastAction : (CharSequence?) -> Unit {
    override fun invoke(p1: CharSequence?) {
        showTip(p1)
    }

    private fun showTip(tip: CharSequence?) {
        LoginManager.appHelper.showToast(tip.toString(), 2)
    }
}
