package io.lorravan.contract.common.bean

/**
 * One withdrawal with its chain transfer state.
 */
class WithdrawDetailsBean {
    /** The record's id, which its details are asked by. */
    var tradeNo: String = ""
    var type: String = ""
    var transferType: Int = 0
    var currencyName: String? = null
    var amount: String = ""
    var fees: String = ""
    var addressName: String? = null
    var recipient: String? = null
    var txId: String? = null
    var hpyStatus: Int = 0
    var hpyStatusDesc: String? = null
    var updatedDate: Long = 0
}
