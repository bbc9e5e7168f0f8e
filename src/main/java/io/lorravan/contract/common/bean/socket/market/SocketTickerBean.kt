package io.lorravan.contract.common.bean.socket.market

/**
 * A 24h ticker of one symbol as the market feed pushes it. rose is the change ratio (0.01 = 1%).
 */
class SocketTickerBean {
    /** The pair the ticker is of, e.g. "btcusdt". */
    var symbol: String = ""
    var open: Double? = null
    var close: Double? = null
    var high: Double? = null
    var low: Double? = null
    var amount: Double? = null
    var vol: Double? = null
    var rose: Double? = null
    var date: Long = 0

    constructor()

    /** A bar as the k-line feed gives it: [id] is its open time in seconds. */
    constructor(amount: Double?, close: Double?, high: Double?, low: Double?, open: Double?, rose: Double?, vol: Double?, id: Double, symbol: String) {
        this.amount = amount
        this.close = close
        this.high = high
        this.low = low
        this.open = open
        this.rose = rose
        this.vol = vol
        this.date = Math.round(id * 1000)
        this.symbol = symbol
    }
}
