/*
 * Delegates all row content to PermanentProfitLossHelper.bindStopOrders, which receives the
 * adapter's context, the row holder and the bean. Changes to what a row shows are made in that
 * helper.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.sdk.tt.saas.R
import saas.profitloss.PermanentProfitLossHelper

/** The perpetual account's current TP/SL orders, one row each with its cancel button. */
class PermanentProfitLossAdapter :
    BaseQuickAdapter<PermanentProfitLossBean, BaseViewHolder>(R.layout.item_permanent_profitloss_order) {

    override fun convert(helper: BaseViewHolder, item: PermanentProfitLossBean) {
        PermanentProfitLossHelper.bindStopOrders(mContext, helper, item)
    }
}
