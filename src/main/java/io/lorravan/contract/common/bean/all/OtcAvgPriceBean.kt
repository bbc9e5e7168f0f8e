package io.lorravan.contract.common.bean.all

/**
 * Average OTC price of a coin, on the buy side or the sell side.
 */
class OtcAvgPriceBean(var buy: Boolean = false, var price: Double = 0.0)
