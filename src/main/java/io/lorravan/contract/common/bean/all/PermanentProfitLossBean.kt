package io.lorravan.contract.common.bean.all

/**
 * A take-profit / stop-loss order on a perpetual position, as the TP/SL API lists it. Prices of
 * 0.0 mean that side is not set. stopType "1" covers the whole position, "2" a part of it;
 * stopWorkType tells how it ended ("1" take-profit triggered, "2" stop-loss triggered, "3"
 * cancelled). Working types are the trigger prices ("MARK_PRICE", "CONTRACT_PRICE"), trigger types
 * the execution ("MARKET", "LIMIT").
 */
data class PermanentProfitLossBean(
    var id: Long = 0,
    var positionId: Long = 0,
    var symbol: String = "",
    var instrument: String = "",
    var direction: String = "",
    var leverage: Int = 0,
    var positionModel: Int = 0,
    var marginType: String? = null,
    var positionType: String? = null,
    var quantity: Double = 0.0,
    var realQuantity: Double = 0.0,
    var stopType: String = "",
    var stopWorkType: String? = null,
    var stopProfitPrice: Double = 0.0,
    var stopProfitTriggerPrice: Double = 0.0,
    var stopProfitWorkingPrice: Double = 0.0,
    var stopProfitWorkingType: String? = null,
    var stopProfitTriggerType: String? = null,
    var stopLossPrice: Double = 0.0,
    var stopLossTriggerPrice: Double = 0.0,
    var stopLossWorkingPrice: Double = 0.0,
    var stopLossWorkingType: String? = null,
    var stopLossTriggerType: String? = null,
    var status: String? = null,
    var createTime: Long = 0,
    var updateTime: Long = 0
)
