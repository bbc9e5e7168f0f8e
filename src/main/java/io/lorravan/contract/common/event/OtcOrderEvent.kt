package io.lorravan.contract.common.event

import io.lorravan.contract.common.bean.all.OTCOrderDetailBean

/**
 * OTC订单事件，携带订单详情
 */
class OtcOrderEvent(val bean: OTCOrderDetailBean?)
