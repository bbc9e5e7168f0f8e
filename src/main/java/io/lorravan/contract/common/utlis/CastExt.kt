package io.lorravan.contract.common.utlis

/**
 * Loose casts and cut-off number formats for values the market feeds deliver as text or numbers.
 */

/** A number or numeric text as a double; anything else (null, "--") is 0. */
fun castDouble(value: Any?): Double = NumberUtils.toDouble(value)

/** The value's text, or default for null. */
fun castString(value: Any?, default: String = ""): String = value?.toString() ?: default

/** The number cut (not rounded) to scale decimals. */
@JvmName("formatFloorOf")
fun Double.formatFloor(scale: Int): String = NumberUtils.formatFloor(this, scale)

fun formatFloor(value: Double, scale: Int): String = NumberUtils.formatFloor(value, scale)

fun formatDecimal(value: Double, scale: Int): String = NumberUtils.formatDecimal(value, scale)

/** Decimals written in the number text, e.g. "0.01" has 2. */
fun String.decimalPlaces(): Int = NumberUtils.countDecimalsOfString(this)
