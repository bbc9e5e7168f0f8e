package com.fenrozo.option.lib.model

/** One exchange's bar: [rate] is the change as a fraction. */
data class KLineBean(
    val open: Double,
    val close: Double,
    val high: Double,
    val low: Double,
    val rate: Double,
    val time: Long
)
