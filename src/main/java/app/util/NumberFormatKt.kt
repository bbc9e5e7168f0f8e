/*
 * Formats Double and Float values as strings with controlled fraction digits, an optional plus
 * sign and a rounding mode, and builds step values from digit counts. The fixed and float variants
 * all route through formatWithMode, which reuses one shared DecimalFormat with grouping turned
 * off.
 */
@file:JvmName("NumberFormatKt")

package app.util

import io.lorravan.contract.common.utlis.NumberUtils as CastUtil
import io.lorravan.contract.common.utlis.NumberUtils.stripZeros as subZeroAndDot
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * One instance is shared by every call, and formatWithMode overwrites its digit limits and
 * rounding mode each time.
 */
private val decimalFormat = DecimalFormat().apply {
    this.isGroupingUsed = false
}

fun Double.formatPlain(): String? = CastUtil.formatNumberString(this)

fun Double.formatTrimmed(digits: Int): String =
    subZeroAndDot(CastUtil.formatFloor(this, digits))

@JvmOverloads
fun Double.formatWithMode(
    minDigit: Int = 0,
    maxDigit: Int = Int.MAX_VALUE,
    positivePrefix: Boolean = false,
    roundingMode: RoundingMode = RoundingMode.DOWN
): String {
    return decimalFormat.let {
        it.minimumFractionDigits = minDigit
        it.maximumFractionDigits = maxDigit
        it.roundingMode = roundingMode
        val formatString = it.format(this)
        // Zero and negative values get no plus sign; for example, 1.239 with maxDigit 2 and the
        // prefix gives "+1.23" under DOWN.
        if (positivePrefix && this > 0) {
            "+$formatString"
        } else {
            formatString
        }
    }
}

/**
 * The Float goes through its string form, so 0.1f becomes 0.1 rather than the widened
 * 0.10000000149011612.
 */
@JvmOverloads
fun Float.formatFloatSigned(
    minDigit: Int = 0,
    maxDigit: Int = Int.MAX_VALUE,
    positivePrefix: Boolean = false
): String =
    this.toString().toDouble().formatWithMode(minDigit, maxDigit, positivePrefix)

@JvmOverloads
fun Double.formatFixedMode(
    digits: Int,
    positivePrefix: Boolean = false,
    roundingMode: RoundingMode = RoundingMode.DOWN
): String = formatWithMode(digits, digits, positivePrefix, roundingMode)

fun Double.formatFixed(digits: Int): String = formatFixedMode(digits)

@JvmOverloads
fun Float.formatFloatFixedSigned(digits: Int, positivePrefix: Boolean = false): String =
    formatFloatSigned(digits, digits, positivePrefix)

// 10^-digits as a BigDecimal; 4 when no digit count is given.
fun Int?.unitForDigits(): BigDecimal =
    if (this == null) BigDecimal("4")
    else {
        var value = BigDecimal("1")
        // For zero or a negative count the range is empty, so the result is 1.
        for (i in 1..this) {
            value = value.divide(BigDecimal("10"))
        }
        value
    }
