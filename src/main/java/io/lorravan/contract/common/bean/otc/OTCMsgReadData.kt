package io.lorravan.contract.common.bean.otc

/** An order with chat messages the user has not read. */
class OTCMsgReadData(
    var orderId: String = "",
    var unreadCount: Int = 0
)
