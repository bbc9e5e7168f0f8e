package io.lorravan.contract.common.bean.staking

/**
 * Posted after a staking order was redeemed, so the order and history lists reload.
 */
class StakingRedeemEvent
