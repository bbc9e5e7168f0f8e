package io.lorravan.contract.common.utlis

import android.content.Context

/** dp to whole pixels at this context's density, rounded. */
fun Context.dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

/** Same as [dp]: dp to whole pixels at this context's density. */
fun Context.dp2px(value: Float): Int = dp(value)
