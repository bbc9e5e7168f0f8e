package io.lorravan.contract.common.utlis

import android.app.Activity
import android.content.Context

/**
 * 状态栏：高度与颜色。
 */
object ScreenUtils {

    /** The status bar height from the system dimension, 0 when the system has none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
