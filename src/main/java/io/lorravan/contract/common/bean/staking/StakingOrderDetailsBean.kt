package io.lorravan.contract.common.bean.staking

/**
 * A staking order with its redemption dates.
 */
class StakingOrderDetailsBean {
    var currencyName: String = ""
    var volume: Double = 0.0
    var redeemTime: Long = 0
    var redeemPayTime: Long = 0
}
