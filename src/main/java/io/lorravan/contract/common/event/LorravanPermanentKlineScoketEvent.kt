package io.lorravan.contract.common.event

import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum

/**
 * New k-line bars of a perpetual coin ([base], e.g. "btc") from the feed, of the latest price or
 * the mark price ([priceType]); each row is date, open, high, low, close, vol, rose as text.
 */
class LorravanPermanentKlineScoketEvent(val priceType: PermanentKlinePriceEnum) {
    var base: String? = null
    var data: List<List<String>>? = null
}
