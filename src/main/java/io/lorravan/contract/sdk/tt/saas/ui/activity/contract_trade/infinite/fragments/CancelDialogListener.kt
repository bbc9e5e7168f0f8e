/*
 * Dismisses the cancel confirmation dialog on either button; only the confirm button asks the
 * fragment to cancel the plan position described by the bean.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments

import android.app.Dialog
import android.view.View
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.util.ConfirmDialog

class CancelDialogListener(
    private val fragment: InfinitePlanFragment,
    private val bean: LorravanUserUsableBalances.UserPositionsBean
) : ConfirmDialog.DialogListener {

    override fun onConfirm(dialog: Dialog, view: View) {
        dialog.dismiss()
        // The bean's contract type, position type, instrument and id identify the position being
        // cancelled, so confirming cancels exactly the bean given when this listener was built.
        fragment.cancelPlanPosition(
            bean.contractType,
            bean.posType,
            bean.instrument,
            bean.id
        )
    }

    override fun onCancel(dialog: Dialog, view: View) {
        dialog.dismiss()
    }
}
