/*
 * Decides which storage-related runtime permissions apply to the running Android version, checks
 * whether any is granted, and shows a denial toast. Android 14 and later use media-read
 * permissions including selected-media access, Android 13 uses image and video read permissions,
 * and older versions use the legacy write permission. All three public methods branch on these
 * same version thresholds.
 */
package io.lorravan.contract.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.toast.ToastUtils
import io.lorravan.contract.common.R

/**
 * 权限帮助类：提供存储权限检查和请求功能
 */
object PermissionHelper {

    /**
     * 检查是否有指定权限
     */
    private fun hasPermission(context: Context, permission: String): Boolean {
        // Any result other than PERMISSION_GRANTED counts as missing.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查是否有存储权限
     */
    fun hasStoragePermission(context: Context): Boolean {
        // One grant is enough: on Android 14 a user who allowed only selected photos passes via
        // READ_MEDIA_VISUAL_USER_SELECTED. Because of the == check, only API 33 takes the middle
        // branch, since 34 and above are caught first.
        return when {
            // Android 14 及以上：检查媒体权限或选择性权限
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES) ||
                        hasPermission(context, Manifest.permission.READ_MEDIA_VIDEO) ||
                        hasPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ||
                        hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            // Android 13：检查媒体权限
            Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> {
                hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES) ||
                        hasPermission(context, Manifest.permission.READ_MEDIA_VIDEO) ||
                        hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            // Android 12 及以下：检查传统存储权限
            else -> {
                hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * 根据Android版本获取需要请求的存储权限
     */
    fun getStoragePermission(): String {
        // This single permission is what showPermissionDeniedToast checks for a rationale; on
        // Android 14 and later it is the selected-media permission, not READ_MEDIA_IMAGES.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            }

            Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> {
                Manifest.permission.READ_MEDIA_IMAGES
            }

            else -> {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        }
    }

    /**
     * 获取所有需要请求的存储权限
     */
    fun getStoragePermissions(): Array<String> {
        // Full request set; unlike hasStoragePermission, it never includes WRITE_EXTERNAL_STORAGE
        // on Android 13 and later.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            }

            Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            }

            else -> {
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * 无需展示权限说明时，提示存储权限被拒绝
     */
    fun showPermissionDeniedToast(activity: Activity) {
        // shouldShowRequestPermissionRationale is false both before any request and after a
        // permanent denial, so this is meant for use after a refused request; the toast inserts
        // the storage permission name into the denied message.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, getStoragePermission())) {
            ToastUtils.showError(
                String.format(
                    activity.resources.getString(R.string.hyp_tiny_saas_permission_denied),
                    activity.resources.getString(R.string.hyp_tiny_saas_permission_name_storage)
                )
            )
        }
    }
}
