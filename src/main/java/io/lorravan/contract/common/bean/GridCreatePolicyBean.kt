package io.lorravan.contract.common.bean

/**
 * Request body of a new contract grid. stopProfit/stopLoss are already swapped for short grids
 * by the form.
 */
data class GridCreatePolicyBean(
    var instrument: String? = null,
    var directionId: Int = GridDirection.MID.direction,
    var propertyId: Int = GridTypeEnum.DENG_CHA.type,
    var leverage: Int = 1,
    var lowestPrice: Double? = null,
    var highestPrice: Double? = null,
    var gridNum: Int? = null,
    var margin: Double? = null,
    var triggerPrice: Double? = null,
    var stopProfit: Double? = null,
    var stopLoss: Double? = null
)
