package com.fenrozo.option.lib.core

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.R

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/** Loads a player's avatar through the host app, cropped to a circle. */
fun ImageView.loadAvatar(url: String?) {
    LegendOptionSdk.provider.onLoadImage(url, this, R.drawable.legend_option_ic_default_avatar, true)
}

/** Loads a logo or icon (a url or a resource) through the host app. */
fun ImageView.loadImage(url: Any?) {
    LegendOptionSdk.provider.onLoadImage(url, this, R.drawable.legend_option_ic_placeholder, false)
}

/** PriceFormat.format for a value: truncated, between the digit bounds, '+' when [showPlus]. */
fun Double.format(minDigits: Int = 0, maxDigits: Int = 8, showPlus: Boolean = false): String =
    PriceFormat.format(this, minDigits, maxDigits, showPlus)

fun Double.getTrendColor(context: Context): Int = PriceFormat.getTrendColor(this, context)
