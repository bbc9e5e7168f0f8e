package io.lorravan.contract.common.bean.task

/**
 * The user's task awards in USDT: all, claimed and not yet claimed.
 */
class TaskTotalAwardBean {
    var totalAward: String? = null
    var received: String? = null
    var notReceive: String? = null
}
