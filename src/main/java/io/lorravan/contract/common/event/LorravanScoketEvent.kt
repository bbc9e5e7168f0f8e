package io.lorravan.contract.common.event

import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum

/**
 * The ticker of one perpetual coin (base, e.g. "btc") as the market feed posts it: the latest-price
 * ticker ([PermanentKlinePriceEnum.NEWEST]) or the mark-price one ([PermanentKlinePriceEnum.MARKED]).
 */
class LorravanScoketEvent {
    var base: String? = null
    var data: DataBean? = null

    class DataBean(val priceType: PermanentKlinePriceEnum) {
        var high: String? = null
        var low: String? = null
        var last: String? = null
        var open: String? = null
        var changeRate: Double = 0.0
    }
}
