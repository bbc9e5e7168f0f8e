/*
 * Connects the confirm dialog's two buttons to the caller. Both buttons close the dialog held in
 * the constructor, and only confirm then runs the supplied action.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.app.Dialog
import android.view.View
import io.lorravan.contract.util.ConfirmDialog

/**
 * 确认弹窗回调：取消时仅关闭弹窗，确认时关闭弹窗并执行确认操作。
 */
internal class ConfirmDialogListener(
    private val confirmDialog: ConfirmDialog,
    private val onConfirm: () -> Unit,
) : ConfirmDialog.DialogListener {
    override fun onCancel(dialog: Dialog, view: View) {
        confirmDialog.dismiss()
    }

    override fun onConfirm(dialog: Dialog, view: View) {
        confirmDialog.dismiss()
        onConfirm()
    }
}
