/*
 * Handles the two buttons of a ConfirmDialog: both close it, and only confirmation asks the
 * fragment to refresh the deposit requirement with the selected flag fixed at construction.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.app.Dialog
import android.view.View
import io.lorravan.contract.util.ConfirmDialog

/**
 * 确认对话框监听器
 */
class ConfirmDialogListener(
    private val confirmDialog: ConfirmDialog,
    private val fragment: PermanentContractTopFragment,
    private val selected: Boolean
) : ConfirmDialog.DialogListener {
    override fun onCancel(dialog: Dialog, view: View) {
        confirmDialog.dismiss()
    }

    override fun onConfirm(dialog: Dialog, view: View) {
        confirmDialog.dismiss()
        fragment.refreshDepositRequirement(selected)
    }
}
