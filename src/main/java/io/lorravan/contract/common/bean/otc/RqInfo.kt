package io.lorravan.contract.common.bean.otc

/** The question of an order appeal. */
class RqInfo(var ctime: Long = 0, var rqDescribe: String = "")
