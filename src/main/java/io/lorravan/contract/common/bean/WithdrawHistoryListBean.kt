package io.lorravan.contract.common.bean

/**
 * A page of withdrawals.
 */
class WithdrawHistoryListBean {
    var rows: List<WithdrawDetailsBean>? = null
    var total: Int = 0
}
