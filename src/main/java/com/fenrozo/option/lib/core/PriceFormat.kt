package com.fenrozo.option.lib.core

import android.content.Context
import androidx.core.content.ContextCompat
import com.fenrozo.option.lib.R
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Numeric formatting helpers. */
internal object PriceFormat {

    /**
     * Locale.US keeps '.' as the decimal separator on any device locale. With grouping off,
     * 12345.6 prints as "12345.6", not "12,345.6".
     */
    private val FORMATTER = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).apply {
        isGroupingUsed = false
    }

    /**
     * Formats a double with a variable number of decimals within [minDigits, maxDigits], always
     * truncating toward zero, and optionally prefixing a positive number with '+'.
     */
    @JvmStatic
    fun format(value: Double, minDigits: Int = 0, maxDigits: Int = Int.MAX_VALUE, signed: Boolean = false): String =
        formatWithDigits(value, minDigits, maxDigits, signed)

    /**
     * Fixed-width formatting: always emits exactly [digits] decimal places, truncating
     * rather than rounding (DecimalFormat default [RoundingMode.HALF_EVEN]).
     */
    @JvmStatic
    fun formatFixed(value: Double, digits: Int, signed: Boolean = false): String =
        formatWithDigits(value, digits, digits, signed)

    /** Renders a Float with exactly [digits] decimals. */
    @JvmStatic
    fun formatFloat(value: Float, digits: Int): String =
        formatWithDigits(value.toString().toDouble(), digits, digits, signed = false)

    @JvmStatic
    fun getTrendColor(value: Double, context: Context): Int {
        // Zero and NaN both fail the two comparisons and get the common font color.
        return ContextCompat.getColor(
            context,
            when {
                value > 0 -> R.color.legend_option_color_up
                value < 0 -> R.color.legend_option_color_down
                else -> R.color.legend_option_color_font_common
            }
        )
    }

    private fun formatWithDigits(value: Double, minDigits: Int, maxDigits: Int, signed: Boolean): String {
        // The shared formatter is reconfigured on every call, so settings from an earlier call
        // never carry over.
        FORMATTER.apply {
            minimumFractionDigits = minDigits
            maximumFractionDigits = maxDigits
            roundingMode = RoundingMode.DOWN
        }
        val formatted = FORMATTER.format(value)
        // The '+' is added only for values above zero. 2.5 signed gives "+2.5", and 0 stays "0".
        return if (signed && value > 0) "+$formatted" else formatted
    }
}
