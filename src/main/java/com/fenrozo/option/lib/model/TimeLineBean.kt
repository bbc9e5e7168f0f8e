/*
 * One point of the price line: price at a timestamp.
 */
package com.fenrozo.option.lib.model

data class TimeLineBean(
    val price: Double,
    val timestamp: Long
)
