package io.lorravan.contract.common.utlis

import java.math.BigDecimal

/** A number as plain digits (no grouping, no exponent). */
fun formatNumberString(value: Any?): String = NumberUtils.formatNumberString(value)

/** A numeric text as it is shown: trailing zeros dropped ("0.50" -> "0.5"); other text as is. */
fun formatDisplay(text: String?): String =
    text?.toBigDecimalOrNull()?.stripTrailingZeros()?.let { if (it.signum() == 0) "0" else it.toPlainString() } ?: (text ?: "")
