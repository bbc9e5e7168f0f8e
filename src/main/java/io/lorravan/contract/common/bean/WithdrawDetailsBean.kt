package io.lorravan.contract.common.bean

/**
 * One withdrawal with its chain transfer state.
 */
class WithdrawDetailsBean {
    var type: Int = 0
    var transferType: Int = 0
    var currencyName: String? = null
    var amount: String = ""
    var fees: String? = null
    var addressName: String? = null
    var recipient: String? = null
    var txId: String? = null
    var hpyStatus: Int = 0
    var hpyStatusDesc: String? = null
    var updatedDate: String? = null
}
