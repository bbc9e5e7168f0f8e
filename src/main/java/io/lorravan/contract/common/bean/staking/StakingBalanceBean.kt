package io.lorravan.contract.common.bean.staking

/**
 * Totals of the staking account in USDT.
 */
class StakingBalanceBean {
    var balanceUsdt: Double = 0.0
    var yesterdayProfitBalanceUsdt: Double = 0.0
    var profitUsdt: Double = 0.0
}
