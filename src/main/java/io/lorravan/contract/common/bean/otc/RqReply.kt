package io.lorravan.contract.common.bean.otc

/** A reply to an order appeal. */
class RqReply(var ctime: Long = 0, var replayContent: String = "")
