package io.lorravan.contract.ui.activity.staking.orders

// 已完成 (status=3)
class CompletedFragment(override val orderStatus: Int = 3) : StakingFragment()
