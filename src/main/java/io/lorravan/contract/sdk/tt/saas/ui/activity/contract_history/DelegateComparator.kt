package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import io.lorravan.contract.common.bean.all.ContractHistoryBean

/**
 * Orders a page of current orders newest first, by the order's creation time or, for a TP/SL row,
 * the TP/SL order's.
 */
class DelegateComparator : Comparator<ContractHistoryBean> {
    override fun compare(a: ContractHistoryBean, b: ContractHistoryBean): Int = time(b).compareTo(time(a))

    private fun time(bean: ContractHistoryBean): Long =
        bean.userPositionsBean?.createdDate ?: bean.permanentProfitLossBean?.createTime ?: 0L
}
