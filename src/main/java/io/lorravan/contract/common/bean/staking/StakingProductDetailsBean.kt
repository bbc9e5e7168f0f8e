package io.lorravan.contract.common.bean.staking

/**
 * A staking product with its limits.
 */
class StakingProductDetailsBean {
    var id: String? = null
    var currency: String? = null
    var apr: String? = null
    var period: Int = 0
    var minVolume: String? = null
    var maxVolume: String? = null
}
