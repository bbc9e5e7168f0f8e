package io.lorravan.contract.common.bean.all.permanent

/** An order book push: the ask and bid levels, best first. */
class DepthBean {
    var asks: List<DepthItemBean> = emptyList()
    var bids: List<DepthItemBean> = emptyList()
}
