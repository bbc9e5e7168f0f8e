/*
 * Converts dp to pixels by the display density; at density 2.75, 10dp is 27.5f, or 28 from dp2px.
 */
package com.fenrozo.option.lib.core

import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    /** Rounded to the nearest pixel. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dpToPx(context, dp) + 0.5f).toInt()
}
