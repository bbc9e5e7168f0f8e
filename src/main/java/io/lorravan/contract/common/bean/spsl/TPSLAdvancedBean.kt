package io.lorravan.contract.common.bean.spsl

import androidx.databinding.ObservableField
import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum

/**
 * 止盈止损高级设置: the order or position it belongs to, and the take-profit / stop-loss choices.
 * entrustedPrice is the order type with its price; lastTradedPrice is (sell1, buy1).
 */
class TPSLAdvancedBean(
    val base: String,
    val quote: String,
    val precision: Int,
    val leverage: Int,
    val marginMode: Int,
    val entrustedPrice: Pair<PermanentOrderTypeEnum, Double>?,
    val entrustedQuantity: Double,
    lastTradedPrice: Pair<Double, Double>? = null
) {
    val lastTradedPrice = ObservableField<Pair<Double, Double>>(lastTradedPrice)
    val markPrice = ObservableField<Double>()
    val price = ObservableField<Double>(entrustedPrice?.second)
    val orderDirection = ObservableField(ORDER_DIRECTION_NONE)

    val tpPriceType = ObservableField(PRICE_TYPE_NEWEST)
    val slPriceType = ObservableField(PRICE_TYPE_NEWEST)
    val tpKpiType = ObservableField(KPIS_PRICE_CHANGE_PERCENTAGE)
    val slKpiType = ObservableField(KPIS_PRICE_CHANGE_PERCENTAGE)
    val tpExecutionPriceMethod = ObservableField(EXECUTION_PRICE_METHOD_MARKET)
    val slExecutionPriceMethod = ObservableField(EXECUTION_PRICE_METHOD_MARKET)

    var tpPriceValue: Double? = null
    var slPriceValue: Double? = null
    var tpLimitPrice: Double? = null
    var slLimitPrice: Double? = null

    /** workingType sent to the API: mark price or the contract's latest price. */
    fun gainPriceWorkingTypeApiStr(@PriceType priceType: Int?): String =
        if (priceType == PRICE_TYPE_MARK) "MARK_PRICE" else "CONTRACT_PRICE"

    /** triggerType sent to the API: limit or market execution. */
    fun gainExecutionPriceMethodStr(@ExecutionPriceMethod method: Int?): String =
        if (method == EXECUTION_PRICE_METHOD_LIMIT) "LIMIT" else "MARKET"
}
