/*
 * Shows OTC orders loaded with the platform key "ach" as a paged list on top of BaseListFragment.
 * The onRefresh and onLoadMore overrides ask OtcOrderPresenter for a page, and convert binds one
 * OTCOrderDetailBean per row. Tapping a row opens either AchWebActivity or AchOrderDetailActivity,
 * chosen by the order's side and numeric state.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseListFragment
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean
import io.lorravan.contract.common.utlis.ClipboardUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.ui.present.OtcOrderPresenter

class AchOtcOrderListFragment : BaseListFragment<OTCOrderDetailBean, OtcOrderPresenter>() {
    override fun initViewsAndEvents(baseView: View) {
        super.initViewsAndEvents(baseView)
        // Makes the refresh container see-through, so whatever is drawn behind it shows around the
        // rows.
        refreshLayout.setBackgroundColor(resources.getColor(R.color.transparent))
    }

    override fun itemLayout(): Int = R.layout.item_ach_otc_order
    override fun addItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // Replaces the default divider with this drawable; the !! throws if getDrawable
            // returns null.
            setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_block)!!)
        }
    }

    override fun convert(
        helper: BaseViewHolder,
        item: OTCOrderDetailBean
    ) {
        helper.run {
            // Only row 0 gets a separate drawable, setting the list's top edge apart; every other
            // row uses the plain main background color.
            itemView.setBackgroundResource(
                if (adapterPosition == 0) R.drawable.hyp_tiny_saas_bg_cor25_top_solid_fff else R.color.hyp_tiny_saas_main_bg
            )
            setText(R.id.tv_otc_orderId, item.id)
            setAmountText(this, R.id.tv_otc_orderAmount, item.number)
            setAmountText(this, R.id.tv_otc_orderSum, item.totalPrice)
            setText(R.id.tv_otc_orderCoin, item.coinName)
            // Puts the coin name into the quantity label, e.g. coinName "BTC" gives the number
            // string followed by "(BTC)".
            setText(
                io.bilian.saas.ai_analysis.R.id.amount,
                getString(R.string.hyp_tiny_saas_number) + "(" + item.coinName + ")"
            )
            setText(
                R.id.tv_otc_orderDate,
                TimeUtils.formatMillisDateTime(item.createdDate)
            )
            if (TextUtils.isEmpty(item.payCoinName)) {
                setText(R.id.sum, mContext.getString(R.string.hyp_tiny_saas_otc_order_all_cny, "--"))
            } else {
                setText(R.id.sum, mContext.getString(R.string.hyp_tiny_saas_otc_order_all_cny, item.payCoinName))
            }
            // The literal is compared first, so a null orderType falls through to the else branch.
            // Any other value blanks the type label.
            if ("buy" == item.orderType) {
                setText(R.id.tv_otc_orderType, R.string.hyp_tiny_saas_otc_order_buy)
                setTextColor(
                    R.id.tv_otc_orderType,
                    requireActivity().getColor(R.color.hyp_tiny_saas_rise)
                )
            } else if ("sell" == item.orderType) {
                setText(R.id.tv_otc_orderType, R.string.hyp_tiny_saas_otc_order_sell)
                setTextColor(
                    R.id.tv_otc_orderType,
                    requireActivity().getColor(R.color.hyp_tiny_saas_fall)
                )
            } else {
                setText(R.id.tv_otc_orderType, "")
            }
            setText(R.id.tv_otc_orderPayType, formatPayType(item.payType))
            setTextColor(
                R.id.tv_otc_orderPayStatus,
                OtcOrderHelper.getOrderStateColor(requireActivity(), item)
            )
            setText(R.id.tv_otc_orderPayStatus, item.orderStateNote)
            // The id view has its own listener below, so a tap on the id copies it instead of
            // opening the order.
            itemView.setOnClickListener { v: View? -> openOrderDetail(item) }
            setOnClickListener(
                R.id.tv_otc_orderId
            ) { ClipboardUtils.copyText(requireContext(), item.id) }
        }
    }
    private fun setAmountText(helper: BaseViewHolder, viewId: Int, `val`: Double) {
        if (`val` <= 0) {
            helper.setText(viewId, "--")
        } else {
            helper.setText(viewId, "" + NumberUtils.toDouble(`val`))
        }
    }
    private fun formatPayType(payType: String?): String {
        // Null and "" both give "--". Any other value besides "wechat" or "alipay", such as
        // "card", gets the bank card label.
        if (TextUtils.isEmpty(payType)) return "--"
        var str = "";
        str = if ("wechat" == payType) {
            getString(R.string.hyp_tiny_saas_wechat)
        } else if ("alipay" == payType) {
            getString(R.string.hyp_tiny_saas_c2c_payment_ali)
        } else {
            getString(R.string.hyp_tiny_saas_bank_card)
        }
        return str
    }

    private fun checkBuyState(item: OTCOrderDetailBean): Boolean {
        return when (item.orderState) {
            -2, 1, 5 -> true
            else -> false
        }
    }

    /**
     * Differs from checkBuyState only by also accepting state 2: a sell order in state 2 returns
     * true, but a buy order in state 2 returns false.
     */
    private fun checkSellState(item: OTCOrderDetailBean): Boolean {
        return when (item.orderState) {
            -2, 1, 2, 5 -> true
            else -> false
        }
    }

    // Picks the state check matching the order's side
    private fun checkOrderState(item: OTCOrderDetailBean): Boolean {
        if ("buy" == item.orderType) {
            return checkBuyState(item)
        }
        if ("sell" == item.orderType) {
            return checkSellState(item)
        }
        // Orders that are neither "buy" nor "sell" never pass, so openOrderDetail always sends
        // them to AchOrderDetailActivity.
        return false
    }

    override fun onRefresh() {
        // Refresh reloads the current pageIndex, while load-more uses the page number passed in;
        // both pass the platform key "ach".
        presenter!!.loadByPlatform(pageIndex, "ach")
    }

    override fun onLoadMore(page: Int) {
        presenter!!.loadByPlatform(page, "ach")
    }

    override fun createPresenter(): OtcOrderPresenter {
        // activity!! throws if this runs while the fragment is detached.
        return OtcOrderPresenter(activity!!, this)
    }

    private fun openOrderDetail(item: OTCOrderDetailBean) {
        // Both target screens get the same bundle, which carries only the order id under
        // "orderId".
        val bundle = Bundle()
        bundle.putString("orderId", item.id)
        // An order still to be paid (checkOrderState) goes on to its payment page.
        startActivity(if (checkOrderState(item)) AchWebActivity::class.java else AchOrderDetailActivity::class.java, bundle)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
