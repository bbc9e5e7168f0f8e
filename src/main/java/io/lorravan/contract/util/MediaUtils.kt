package io.lorravan.contract.util

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore

/**
 * 尺寸换算与图片保存到相册。
 */
object MediaUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())

    /** Saves the bitmap into the gallery; returns the new image's uri, or null when it failed. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap): String? =
        MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "img_" + System.currentTimeMillis(), null)
}
