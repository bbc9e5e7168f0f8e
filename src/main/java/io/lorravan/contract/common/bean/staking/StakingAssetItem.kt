package io.lorravan.contract.common.bean.staking

/**
 * A staking order under a coin of the staking assets. type 1 fixed-term (period in days), 2 flexible;
 * status 1 pledging, 2 redeeming; apr a fraction; income paid in interestCurrency.
 */
class StakingAssetItem {
    var id: String? = null
    var currency: String = ""
    var type: Int = 0
    var period: Int = 0
    var status: Int = 0
    var volume: Double = 0.0
    var income: Double = 0.0
    var interestCurrency: String = ""
    var apr: Double = 0.0
}
