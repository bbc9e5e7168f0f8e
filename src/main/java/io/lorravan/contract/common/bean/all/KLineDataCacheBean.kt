package io.lorravan.contract.common.bean.all

import cache.KeyFactory
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum
import io.lorravan.contract.view.kline.KLineItem

/**
 * The newest k-line bars of one symbol + period kept on disk, looked up by history limit, price
 * type and symbol + period together (see [cacheDataKey]).
 */
class KLineDataCacheBean(
    val hisData: List<KLineItem>,
    val symbolPeriod: String,
    val historyLimit: Int
) {
    @JvmField
    var priceType: PermanentKlinePriceEnum? = null

    fun cacheDataKey(): String = KeyFactory.buildKey(historyLimit, priceType, symbolPeriod)
}
