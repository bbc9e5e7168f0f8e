/*
 * Wraps a socket response whose payload is a list of ticker beans. The reference is stored
 * unchanged for whoever reads the chart history.
 */
package io.lorravan.contract.common.event;

import io.lorravan.contract.common.bean.base.SocketBaseResponse;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;

import java.util.List;

public class KlineHisEvent {

    public SocketBaseResponse<List<SocketTickerBean>> response;

    public KlineHisEvent(SocketBaseResponse<List<SocketTickerBean>> response) {
        this.response = response;
    }
}
