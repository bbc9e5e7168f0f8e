package io.lorravan.contract.view.kline.seconds

/** The open position a seconds chart marks: candle index and price it opened at, and its direction. */
data class PositionInfo(val openIndex: Int, val openPrice: Double, val isUp: Boolean)
