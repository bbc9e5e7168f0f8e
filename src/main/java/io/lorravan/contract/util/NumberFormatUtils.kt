/*
 * Turns numbers or numeric strings into plain decimal text. Each scale-based entry point forwards
 * to format, which coerces the input through toDecimal, sets the scale with the rounding mode and,
 * when the mode does not fill zeros, strips trailing zeros. formatToKMB picks a divisor of a
 * thousand, a million or a billion, sends the quotient down the same path and appends the suffix.
 * isValidIdNumber stands apart: it is a checksum test built on ID_WEIGHTS and ID_CHECK_CODES.
 */
package io.lorravan.contract.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 数字格式化：按小数位数与模式(是否补零)输出，大数用 K/M/B 缩写。
 * Values may be numbers or numeric strings; anything that does not parse counts as 0.
 */
object NumberFormatUtils {

    /** Whether trailing zeros are kept up to the scale; neither mode groups thousands. */
    enum class DecimalFormatMode(val fillZero: Boolean) {
        FillZeroNoComma(true),
        NotFillZeroNoComma(false)
    }

    private fun toDecimal(value: Any?): BigDecimal =
        try {
            // Anything that is not a BigDecimal goes through toString, so null becomes the text
            // "null" and lands in the zero branch, as do NaN and Infinity.
            if (value is BigDecimal) value else BigDecimal(value.toString().trim())
        } catch (e: NumberFormatException) {
            BigDecimal.ZERO
        }

    @JvmStatic
    @JvmOverloads
    fun format(value: Any?, scale: Int, mode: DecimalFormatMode, roundingMode: RoundingMode = RoundingMode.DOWN): String {
        // The default rounding mode is DOWN, which cuts toward zero: 1.239 at scale 2 gives 1.23,
        // and -1.239 gives -1.23.
        var decimal = toDecimal(value).setScale(scale, roundingMode)
        if (!mode.fillZero) {
            decimal = decimal.stripTrailingZeros()
            // stripTrailingZeros can leave a negative scale (100.00 becomes 1E+2); setting scale 0
            // brings it back to a whole-number scale.
            if (decimal.scale() < 0) decimal = decimal.setScale(0)
        }
        return decimal.toPlainString()
    }

    @JvmStatic
    fun formatNumber(value: Any?, scale: Int, mode: DecimalFormatMode): String = format(value, scale, mode)

    @JvmStatic
    fun formatWithMode(value: Any?, scale: Int, mode: DecimalFormatMode): String = format(value, scale, mode)

    @JvmStatic
    fun formatFixedString(value: Any?, scale: Int, mode: DecimalFormatMode): String = format(value, scale, mode)

    @JvmStatic
    @JvmOverloads
    fun formatDecimal(value: Any?, scale: Int, mode: DecimalFormatMode = DecimalFormatMode.NotFillZeroNoComma): String =
        format(value, scale, mode)

    @JvmStatic
    fun formatAmount(value: Any?, scale: Int, mode: DecimalFormatMode, roundingMode: RoundingMode): String =
        format(value, scale, mode, roundingMode)

    @JvmStatic
    fun formatAmountString(value: Any?, scale: Int, mode: DecimalFormatMode, roundingMode: RoundingMode): String =
        format(value, scale, mode, roundingMode)

    /** 1234 -> "1.23K", 5600000 -> "5.6M", 7.1e9 -> "7.1B"; below 1000 two decimals, rounded down. */
    @JvmStatic
    @JvmOverloads
    fun formatToKMB(value: Double, scale: Int = 2): String {
        val abs = Math.abs(value)
        val (divisor, suffix) = when {
            // The bands compare the absolute value so negatives get the same suffix: -2500 falls
            // in the K band and prints "-2.5K".
            abs >= 1_000_000_000 -> 1_000_000_000.0 to "B"
            abs >= 1_000_000 -> 1_000_000.0 to "M"
            abs >= 1_000 -> 1_000.0 to "K"
            else -> 1.0 to ""
        }
        // Every divisor is a power of ten, so the exact divide terminates without a rounding mode;
        // 1234 / 1000 = 1.234, cut down to "1.23" at scale 2.
        return format(BigDecimal.valueOf(value).divide(BigDecimal(divisor)), scale, DecimalFormatMode.NotFillZeroNoComma) + suffix
    }

    @JvmStatic
    fun formatAmount(value: Double): String = formatToKMB(value)

    @JvmStatic
    fun formatBigNumber(value: Double): String = formatToKMB(value)

    @JvmStatic
    fun formatAbbreviated(value: Double): String = formatToKMB(value)

    @JvmStatic
    fun formatVolume(value: Double): String = formatToKMB(value)

    @JvmStatic
    fun formatLargeValue(value: Double, scale: Int): String = formatToKMB(value, scale)

    private val ID_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val ID_CHECK_CODES = "10X98765432"

    /**
     * Mainland resident ID: 18 characters, 17 digits and a check character (ISO 7064 MOD 11-2,
     * X for 10), or the old 15-digit form.
     */
    @JvmStatic
    fun isValidIdNumber(number: String?): Boolean {
        if (number == null) return false
        // The 15-digit form carries no check character, so only its digits are checked.
        if (number.length == 15) return number.all { it.isDigit() }
        if (number.length != 18 || !number.substring(0, 17).all { it.isDigit() }) return false
        var sum = 0
        // Each of the first 17 digits is multiplied by its weight; the sum mod 11 indexes
        // ID_CHECK_CODES, so a remainder of 2 expects 'X'.
        for (i in 0 until 17) sum += (number[i] - '0') * ID_WEIGHTS[i]
        // uppercaseChar lets a lowercase x match the 'X' check code.
        return ID_CHECK_CODES[sum % 11] == number[17].uppercaseChar()
    }
}
