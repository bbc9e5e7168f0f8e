package io.lorravan.contract.common.event

import io.lorravan.contract.common.bean.socket.market.SocketTickerBean

/**
 * Mark-price ticker of a perpetual contract; base is the coin (e.g. "btc").
 */
class MarkPriceTickerEvent {
    var base: String? = null
    var data: SocketTickerBean? = null
}
