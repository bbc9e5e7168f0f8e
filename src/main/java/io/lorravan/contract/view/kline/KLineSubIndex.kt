package io.lorravan.contract.view.kline

/** Indicator drawn in the chart below the volume; indexName is the key it is saved under. */
enum class KLineSubIndex(val indexName: String) {
    MACD("MACD"), KDJ("KDJ"), RSI("RSI"), OBV("OBV"), WR("WR"), NONE("NONE")
}
