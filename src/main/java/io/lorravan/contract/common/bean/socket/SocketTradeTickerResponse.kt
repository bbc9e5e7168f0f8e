/*
 * Socket response whose nullable TickBean tick can only be read outside the class.
 */
package io.lorravan.contract.common.bean.socket

import io.lorravan.contract.common.bean.all.permanent.TickBean
import io.lorravan.contract.common.bean.base.SocketBaseResponse

class SocketTradeTickerResponse : SocketBaseResponse<Any?>() {

    var tick: TickBean? = null
        private set

}
