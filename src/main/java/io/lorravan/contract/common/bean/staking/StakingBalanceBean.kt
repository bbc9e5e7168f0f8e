package io.lorravan.contract.common.bean.staking

/**
 * Totals of the staking account in USDT.
 */
class StakingBalanceBean {
    var balanceUsdt: String? = null
    var yesterdayProfitBalanceUsdt: String? = null
    var profitUsdt: String? = null
}
