package io.lorravan.contract.common.bean.staking

/**
 * A running staking order.
 */
class StakingOrderBean {
    var id: String? = null
    var type: Int = 0
    var currency: String? = null
    var volume: Double = 0.0
    var yesterdayIncome: Double = 0.0
    /** Annual rate as a fraction (0.12 = 12%). */
    var apr: Double = 0.0
}
