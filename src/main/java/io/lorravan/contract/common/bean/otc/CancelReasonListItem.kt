package io.lorravan.contract.common.bean.otc

/** A preset reason for cancelling an order; code 9 is "other". */
class CancelReasonListItem(var code: Int = 0, var msg: String = "")
