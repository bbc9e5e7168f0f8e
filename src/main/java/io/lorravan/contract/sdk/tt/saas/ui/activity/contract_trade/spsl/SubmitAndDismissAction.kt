/*
 * Function object that marks the dialog submitted, dismisses it, then calls its onSubmitted.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

class SubmitAndDismissAction(private val dialog: CreateOrderSPSLAdvancedDialog) : () -> Unit {
    override fun invoke() {
        dialog.setSubmitted(true)
        dialog.dismiss()
        dialog.onSubmitted()
    }
}
