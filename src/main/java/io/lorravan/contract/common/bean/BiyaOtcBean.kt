package io.lorravan.contract.common.bean

/** An OTC order of the quick-trade screen: its id and status. */
class BiyaOtcBean(var orderId: String? = null, var status: Int = 0)
