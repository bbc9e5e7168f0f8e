/*
 * Dismisses a confirm dialog, then opens the login page for the activity, as a no-argument
 * callback.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.login.LoginManager
import kotlin.jvm.internal.Lambda

internal class ResetAndOpenSellAction (
    private val dialog: ConfirmDialog,
    private val activity: AchOtcActivity
) : Lambda<Unit>(0), () -> Unit {

    override operator fun invoke() {
        dialog.dismiss()
        // Unlike the buy action, calls openLoginPage with a third argument.
        LoginManager.getInstance().openLoginPage(activity, 0, 1)
    }
}
