package io.lorravan.contract.ui.activity.staking.orders

// 赎回中 (status=2)
class UnderRedemptionFragment(override val orderStatus: Int = 2) : StakingFragment()
