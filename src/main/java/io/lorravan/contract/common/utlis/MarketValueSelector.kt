/*
 * Gives the ticker field that sortType names as the sort value: 1 amount, 2 close, 3 rose. Any
 * other type, or a null field, gives 0.0.
 */
package io.lorravan.contract.common.utlis

import io.lorravan.contract.common.bean.socket.market.SocketTickerBean

abstract class MarketValueSelector : ResourceUtils<SocketTickerBean>(){
  override fun valueSelector(): (SocketTickerBean) -> Double {
    return { it ->
      when (sortType()) {
        1 -> it.amount ?: 0.0
        2 -> it.close ?: 0.0
        3 -> it.rose ?: 0.0
        else -> 0.0
      }
    }
  }
}
