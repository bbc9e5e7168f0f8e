package io.lorravan.contract.view.kline

/** Indicator drawn over the candles; indexName is the key it is saved under. */
enum class KLineMainIndex(val indexName: String) {
    MA("MA"), EMA("EMA"), BOLL("BOLL"), SAR("SAR"), NONE("NONE")
}
