package io.lorravan.contract.common.bean.all

/** One market sector (v1/cfd/public/{bizType}/sectors): its title and the coins it lists. */
class CoinsCategoryConfig {
    var id: Int = 0
    var content: String? = null
    var symbols: List<String>? = null
}
