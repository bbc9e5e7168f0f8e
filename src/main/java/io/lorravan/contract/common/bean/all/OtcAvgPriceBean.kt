package io.lorravan.contract.common.bean.all

/**
 * Average OTC price of a coin.
 */
class OtcAvgPriceBean {
    var price: String? = null
}
