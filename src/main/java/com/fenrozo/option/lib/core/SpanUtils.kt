package com.fenrozo.option.lib.core

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan

object SpanUtils {
    /** The whole text at [proportion] times the view's text size. */
    @JvmStatic
    fun setRelativeSize(text: CharSequence, proportion: Float): CharSequence =
        SpannableString(text).apply {
            setSpan(RelativeSizeSpan(proportion), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
