package io.lorravan.contract.common.bean.enumpkg

import io.lorravan.contract.util.Constants

/**
 * How a perpetual-contract order is placed. [requestValue] is the positionType the trade API takes:
 * limit and market orders execute ("execute"), plan orders wait for their trigger ("plan").
 */
enum class PermanentOrderTypeEnum(val requestValue: String) {
    LIMIT(Constants.PlanParams.EXECUTE),
    MARKET(Constants.PlanParams.EXECUTE),
    PLAN(Constants.PlanParams.PLAN)
}
