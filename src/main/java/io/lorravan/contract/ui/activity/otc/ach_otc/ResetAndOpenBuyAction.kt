/*
 * Dismisses a confirm dialog, then opens login for the activity, as a no-argument callback.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.login.LoginManager
import kotlin.jvm.internal.Lambda

/**
 * Holds the dialog and activity so the callback can run later.
 */
internal class ResetAndOpenBuyAction(
    private val dialog: ConfirmDialog,
    private val activity: AchOtcActivity
) : Lambda<Unit>(0), () -> Unit {

    override operator fun invoke() {
        dialog.dismiss()
        LoginManager.getInstance().openLogin(activity, 0)
    }
}
