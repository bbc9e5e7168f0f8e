/*
 * Socket market response carrying a nullable OptionSocketBean tick, with a private setter for the
 * field.
 */
package io.lorravan.contract.common.bean.socket.market

import io.lorravan.contract.common.bean.base.SocketBaseResponse
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean

class SingleOptionResponse : SocketBaseResponse<Any?>() {

    var tick: OptionSocketBean? = null
        private set

}
