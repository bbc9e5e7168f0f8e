package io.lorravan.contract.ui.activity.staking.orders

// 质押中 (status=1)
class UnderPledgeFragment(override val orderStatus: Int = 1) : StakingFragment()
