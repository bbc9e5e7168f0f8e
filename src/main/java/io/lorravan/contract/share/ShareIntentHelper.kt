package io.lorravan.contract.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import app.toast.ToastUtils
import io.lorravan.contract.util.MediaUtils

/** Sends a share card image straight to another app's share screen. */
object ShareIntentHelper {

    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Extras added to every image share; the image itself goes in EXTRA_STREAM, so none are needed yet. */
    fun getShareExtras(): Bundle = Bundle()

    fun shareImageToApp(activity: Activity, packageName: String, className: String, bitmap: Bitmap, extras: Bundle?) =
        shareImageToComponent(activity, packageName, className, bitmap, extras)

    /** Saves the image to the gallery and opens packageName/className with it. */
    fun shareImageToComponent(activity: Activity, packageName: String, className: String, bitmap: Bitmap, extras: Bundle?) {
        val uri = MediaUtils.saveBitmap(activity, bitmap)
        if (uri == null) {
            ToastUtils.showShort("Image could not be saved")
            return
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            setClassName(packageName, className)
            putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
            extras?.let { putExtras(it) }
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(intent)
    }
}
