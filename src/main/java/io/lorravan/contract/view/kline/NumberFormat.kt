package io.lorravan.contract.view.kline

import io.lorravan.contract.common.utlis.ClipboardUtils

/** Formats chart values with a fixed number of decimals (see ClipboardUtils.getDecimalFormat). */
class NumberFormat(private val digits: Int) {
    fun format(value: Double): String = ClipboardUtils.getDecimalFormat(digits).format(value)
}
