package io.lorravan.contract.common.bean

/** One deposit/withdraw history row: the same record the details screen shows. */
typealias WithdrawHistoryBean = WithdrawDetailsBean
