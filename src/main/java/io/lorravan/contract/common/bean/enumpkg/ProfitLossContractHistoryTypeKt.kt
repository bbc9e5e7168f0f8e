/*
 * String tags for profit-loss contract history; declared under the JvmName
 * ProfitLossContractHistoryTypeKt.
 */
@file:JvmName("ProfitLossContractHistoryTypeKt")

package io.lorravan.contract.common.bean.enumpkg

const val PLAN = "plan"

const val PLAN_TRIGGER = "planTrigger"

const val EXECUTE_PLAN = "execute_plan"

const val PROFIT_LOSS = "profit_loss"
