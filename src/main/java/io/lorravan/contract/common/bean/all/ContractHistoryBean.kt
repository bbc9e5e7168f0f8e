package io.lorravan.contract.common.bean.all

/**
 * A row of the current / history orders lists: either a TP/SL order or an order (limit, plan)
 * of the position API; exactly one of the two is set.
 */
data class ContractHistoryBean(
    val permanentProfitLossBean: PermanentProfitLossBean?,
    val userPositionsBean: LorravanUserUsableBalances.UserPositionsBean?
)
