/*
 * Socket market response carrying a nullable SocketTickerBean tick, read-only from outside.
 */
package io.lorravan.contract.common.bean.socket.market

import io.lorravan.contract.common.bean.base.SocketBaseResponse

class SingleTickerResponse : SocketBaseResponse<Any?>() {

    var tick: SocketTickerBean? = null
        private set

}
