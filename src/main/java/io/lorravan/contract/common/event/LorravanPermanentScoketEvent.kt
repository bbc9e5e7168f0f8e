package io.lorravan.contract.common.event

/**
 * Ticker of a perpetual contract from the market feed; base is the coin (e.g. "btc").
 */
class LorravanPermanentScoketEvent {
    var base: String? = null
    var data: DataBean = DataBean()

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
