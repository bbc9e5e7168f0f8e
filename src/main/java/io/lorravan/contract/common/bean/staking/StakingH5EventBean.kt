package io.lorravan.contract.common.bean.staking

/**
 * A message the staking H5 page posts through its JS bridge ("toOTC", "toTransForm-<type>", …).
 */
class StakingH5EventBean(val event: String)
