package io.lorravan.contract.common.event

/**
 * Ticker of a spot pair from the market feed; symbol is the whole pair (e.g. "btcusdt").
 */
class SpotTickSocketEvent {
    var symbol: String? = null
    var data: DataBean? = null

    class DataBean {
        var amount: Double = 0.0
        var close: Double = 0.0
        var high: String? = null
        var low: String? = null
        var last: String? = null
        var open: String? = null
        var changeRate: String? = null
    }
}
