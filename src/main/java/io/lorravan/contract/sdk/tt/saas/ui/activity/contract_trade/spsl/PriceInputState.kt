package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

/**
 * What one order direction's take-profit / stop-loss inputs held, kept while the other direction
 * is shown.
 */
data class PriceInputState(
    var priceText: String?,
    var limitPriceText: String?,
    var priceType: Int?,
    var kpiType: Int?,
    var executionPriceMethod: Int?
)
