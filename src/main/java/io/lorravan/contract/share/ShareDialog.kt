package io.lorravan.contract.share

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The app-invite share from the home page: the invite poster with its QR code in the share popup.
 * Saving the poster asks for storage permission; the host forwards the answer to the listener it
 * gets through [ShareCallback], which then saves the poster.
 */
class ShareDialog(private val activity: Activity, private val rootView: View, private val callback: ShareCallback) {

    interface ShareCallback {
        fun setPermissionListener(listener: PermissionListener?)
    }

    fun show(host: Fragment) {
        callback.setPermissionListener(PermissionListener { _, _, grantResults ->
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } && host.isAdded) {
                ShareHelper.saveInviteImage(activity)
            }
        })
        ShareHelper.shareInvite(activity, rootView)
    }
}
