package io.lorravan.contract.common.bean.staking

/**
 * A staking order with its redemption dates and the income it earned.
 */
class StakingOrderDetailsBean {
    var currencyName: String = ""
    var volume: Double = 0.0
    var redeemTime: Long = 0
    var redeemPayTime: Long = 0
    var income: Double = 0.0
}
