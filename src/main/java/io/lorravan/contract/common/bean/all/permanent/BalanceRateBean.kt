package io.lorravan.contract.common.bean.all.permanent

/**
 * A perpetual contract's funding rate push: symbol n and rate r (0.0001 = 0.01%).
 */
class BalanceRateBean {
    var n: String? = null
    var r: Double? = null
}
