package cache

import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum

/** Keys of the k-line history kept on disk: history limit, price type and symbol + period. */
class KeyFactory {
    companion object {
        fun buildKey(historyLimit: Int, priceType: PermanentKlinePriceEnum?, symbolPeriod: String): String =
            "${historyLimit}_${priceType?.name ?: ""}_$symbolPeriod"
    }
}
