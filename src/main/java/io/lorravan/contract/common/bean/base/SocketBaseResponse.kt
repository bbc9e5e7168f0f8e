package io.lorravan.contract.common.bean.base

/**
 * One message of the market feed: the channel it belongs to and its payload.
 */
open class SocketBaseResponse<T> {
    var channel: String? = null
    var ts: Long = 0
    var data: T? = null
}
