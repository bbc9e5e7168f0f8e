package io.lorravan.contract.common.bean.staking

/**
 * A staking product on offer.
 */
class StakingProductBean {
    var id: String? = null
    var currency: String? = null
    var apr: String? = null
    var period: Int = 0
}
