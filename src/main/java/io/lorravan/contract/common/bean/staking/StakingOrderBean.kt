package io.lorravan.contract.common.bean.staking

/**
 * A running staking order.
 */
class StakingOrderBean {
    var id: String? = null
    var type: Int = 0
    var currency: String? = null
    var volume: String? = null
    var yesterdayIncome: String? = null
}
