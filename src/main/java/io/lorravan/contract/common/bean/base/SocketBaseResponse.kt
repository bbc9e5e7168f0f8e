package io.lorravan.contract.common.bean.base

/**
 * One message of the market feed: the channel it belongs to and its payload.
 */
open class SocketBaseResponse<T>() {
    var channel: String? = null
    var event_rep: String? = null
    var ts: Long = 0
    var data: T? = null

    /** A copy of a message under another channel name. */
    constructor(channel: String?, event_rep: String?, data: T?, ts: Long) : this() {
        this.channel = channel
        this.event_rep = event_rep
        this.data = data
        this.ts = ts
    }
}
