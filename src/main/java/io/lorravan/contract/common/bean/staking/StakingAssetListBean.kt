package io.lorravan.contract.common.bean.staking

/**
 * Staked amount of one coin, its value in the quote unit and its orders.
 */
class StakingAssetListBean {
    var currency: String = ""
    var volume: Double = 0.0
    var cnyUCount: Double = 0.0
    var details: List<StakingAssetItem> = emptyList()
}
