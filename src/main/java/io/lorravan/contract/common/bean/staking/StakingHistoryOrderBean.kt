package io.lorravan.contract.common.bean.staking

/**
 * A finished staking order or an income entry.
 */
class StakingHistoryOrderBean {
    var orderId: String? = null
    var currency: String? = null
    var volume: String? = null
    var income: String? = null
    var apr: String? = null
    var interestCurrency: String? = null
    var createTime: Long = 0
}
