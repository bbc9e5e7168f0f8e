package io.lorravan.contract.common.bean.all

/**
 * One spot trading pair (v1/cfd/public/spot_instruments): its coins, precisions and the price,
 * quantity and amount limits of an order.
 */
class SpotSymbolBean {
    var symbol: String = ""
    var base: String = ""
    var quote: String = ""
    var pricePrecision: Int = 0
    var basePrecision: Int = 0
    var minQuantity: Double = 0.0
    var maxQuantity: String = ""
    var maxEntryQuantity: Double = 0.0
    var minBuyPrice: Double = 0.0
    var maxSellPrice: Double = 0.0
    var minEntryAmount: Double = 0.0
    var oneMaxPosition: Double = 0.0
}
