package io.lorravan.contract.common.bean.enumpkg

import io.lorravan.contract.util.Constants

/**
 * The kinds of rows in the contract order history: a limit order ("plan"), a trigger order
 * ("planTrigger") and a take-profit/stop-loss order. [requestValue] is the positionType the server
 * gives the row, [layoutType] the row's view type.
 */
enum class PermanentProfitLossOrderTypeEnum(val requestValue: String, val layoutType: Int) {
    PLAN(Constants.PlanParams.PLAN, 1),
    PLAN_TRIGGER(Constants.PlanParams.PLAN_TRIGGER, 2),
    PROFIT_LOSS("", 3)
}
