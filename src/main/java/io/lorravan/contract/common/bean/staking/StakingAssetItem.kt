package io.lorravan.contract.common.bean.staking

/**
 * One staking order under a coin of the staking assets list: [type] 1 fixed-term ([period] days)
 * or 2 flexible, [status] 1 staking or 2 redeeming, [apr] a fraction (0.0525 = 5.25%).
 */
class StakingAssetItem {
    var id: Long = 0
    var type: Int = 0
    var status: Int = 0
    var period: Int = 0
    var currency: String? = null
    var volume: Double = 0.0
    var income: Double = 0.0
    var interestCurrency: String? = null
    var apr: Double = 0.0
}
