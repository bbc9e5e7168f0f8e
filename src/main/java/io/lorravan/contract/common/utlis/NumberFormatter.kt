package io.lorravan.contract.common.utlis

import java.math.BigDecimal
import java.math.RoundingMode

object NumberFormatter {

  @JvmField
  val instance: NumberFormatter = this

  /**
   * Walks the digits from the right and puts a comma every three integer digits, e.g.
   * "-1234567.89" → "-1,234,567.89". The sign is stripped first and added back at the end.
   */
  fun insertThousandsSeparators(
    value: String
  ): String {
    var index = 0
    val isNegative = value.startsWith('-')
    val str = value.let { if (isNegative) it.substring(1) else it }
    var decimalIndex = 0
    val stringBuilder = StringBuilder()
    var isMatch = false
    val hasDecimalPoint = value.contains(".")
    // Walk the digits from the right so separators land every three integer digits
    str.toCharArray().reversed().forEach { char ->
      if ((isMatch || !hasDecimalPoint) && (index - decimalIndex) % 3 == 0 && index - decimalIndex != 0) {
        stringBuilder.append(',')
      }
      stringBuilder.append(char)
      println("Index $index, Value $char")
      // Past the '.', counting restarts so fraction digits never get separators.
      if (char == '.') {
        isMatch = true
        decimalIndex = index + 1
      }
      index++
    }
    stringBuilder.reverse()
    return if (isNegative) {
      "-$stringBuilder".toString()
    } else {
      stringBuilder.toString()
    }
  }

  fun formatWithSuffix(
    value: String
  ): String {
    var formattedValue = value
    var suffix = ""

    // If the value contains K, M, B or T, take its last character as the suffix
    if (value.contains("K") || value.contains("M") || value.contains("B") || value.contains("T")) {
      val lastChar = value.last()
      suffix = lastChar.toString()
      formattedValue = value.substring(0, value.length - 1)
    }

    // Insert thousands separators and append the suffix
    return "${insertThousandsSeparators(formattedValue)}$suffix"
  }


  /**
   * Truncates toward zero, e.g. (1.239, 2) → 1.23 and (-1.239, 2) → -1.23.
   */
  fun roundToScale(value: Double, exponent: Int, needPlaceholder: Boolean = false): Double {
    return roundToScaleWithMode(value, exponent, needPlaceholder, RoundingMode.DOWN)
  }

  // With needPlaceholder, a non-zero value gives a result of at least 10^-exponent in magnitude
  fun roundToScaleWithMode(
    value: Double,
    exponent: Int,
    needPlaceholder: Boolean = false,
    roundingMode: RoundingMode = RoundingMode.DOWN
  ): Double {
    // Goes through the decimal string, so 0.1 rounds as 0.1 and not its binary expansion. NaN and
    // infinity throw here.
    val positiveValue = BigDecimal(value.toString()).setScale(exponent, roundingMode).toDouble()
    // Rounds the magnitude and reapplies the sign afterwards.
    val flag = if(value < 0) -1 else 1
    val multiplier = Math.abs(positiveValue)
    if(needPlaceholder && Math.abs(value) > 0){
      val minValue = Math.pow(10.0, -exponent.toDouble())
      val coerceValue =  multiplier.coerceAtLeast(minValue)
      return  coerceValue * flag
    }
    return  multiplier * flag
  }
}
