package io.lorravan.contract.common.bean.staking

/**
 * One coin of the staking assets: total staked, its value in USDT, and the orders it is made of.
 */
class StakingAssetListBean {
    var currency: String = ""
    var volume: Double = 0.0
    var cnyUCount: Double = 0.0
    var details: List<StakingAssetItem> = emptyList()
}
