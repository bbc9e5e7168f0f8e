package io.lorravan.contract.common.bean.staking

/**
 * Introduction text of staking.
 */
class StakingIntroBean {
    var content: String? = null
}
