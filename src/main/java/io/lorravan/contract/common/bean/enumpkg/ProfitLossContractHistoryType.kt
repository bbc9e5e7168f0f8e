/*
 * Empty annotation class with no target or members, marking profit-loss history types.
 */
package io.lorravan.contract.common.bean.enumpkg

annotation class ProfitLossContractHistoryType
