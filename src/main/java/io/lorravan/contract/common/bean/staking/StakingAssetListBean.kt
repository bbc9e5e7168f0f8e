package io.lorravan.contract.common.bean.staking

/**
 * Staked amount of one coin.
 */
class StakingAssetListBean {
    var currency: String? = null
    var volume: String? = null
    var cnyUCount: String? = null
    var details: List<StakingOrderBean>? = null
}
