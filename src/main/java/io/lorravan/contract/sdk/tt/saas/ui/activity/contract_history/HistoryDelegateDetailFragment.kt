/*
 * Shows the detail of one historical order: a header describing the order and, under it, a list of
 * its fills. The fragment reads an order id and position type from its arguments, closes the
 * activity when either is missing, and asks the presenter to load them on refresh. onPosition then
 * fills the header, stores the order as detailBean and passes the order's items to the list. Each
 * row in convert uses detailBean's instrument for price precision and volume units, so detailBean
 * must be set before the rows are bound.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import android.view.Gravity
import android.view.View
import saas.profitloss.DealDetailCallback
import com.saas.library.adapter.base.BaseViewHolder
import app.util.hide
import io.lorravan.contract.base.BaseListFragment
import io.lorravan.contract.common.bean.DealDetailBean
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter.HistoryDetailPresenter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import kotlinx.android.synthetic.main.fragment_histroy_delegate_detail.*
import kotlinx.android.synthetic.main.item_contract_history_delegate_detail.view.*
import paging.PageData

@RouteName("合约历史-历史委托详情")
class HistoryDelegateDetailFragment : BaseListFragment<DealDetailBean, HistoryDetailPresenter>(), DealDetailCallback {
    /**
     * The list is a single page (canLoadMore is false), so there is nothing to fetch here.
     */
    override fun onLoadMore(page: Int) {
    }

    override fun onRefresh() {
        presenter?.load(orderId, positionType)
    }

    override fun onPageLoaded(data: PageData<DealDetailBean>?) {
        super.onPageLoaded(data)
        // The header is always present, so the empty view is hidden even when there are no rows.
        emptyLayout.hideEmpty()
    }

    override fun onLoadSuccess(rows: List<DealDetailBean>?) {
        super.onLoadSuccess(rows)
        emptyLayout.hideEmpty()
    }

    /**
     * Zero is treated as "no order id" and makes initViewsAndEvents finish the activity.
     */
    var orderId = 0L

    /**
     * Set by onPosition before it calls onLoadSuccess; convert reads it, and while it is null the
     * price falls back to precision 4 and the volume cell gets no text.
     */
    var detailBean: LorravanUserUsableBalances.UserPositionsBean? = null

    var positionType = ""
    override fun initViewsAndEvents(view: View?) {
        if (arguments == null) {
            activity?.finish()
            return
        }
        arguments!!.run {
            orderId  = getLong("orderId")
            positionType = getString("positionType", "")
            // Without a valid id and type there is nothing to load, so the host activity is closed
            // and no views are set up.
            if (orderId == 0L || positionType.isEmpty()){
                activity?.finish()
                return
            }
        }
        // Set before the base setup runs so that the header stays visible next to the empty view.
        adapter.setHeaderAndEmpty(true)
        super.initViewsAndEvents(view)
        view!!.run {
            val header = View.inflate(
                context,
                R.layout.fragment_histroy_delegate_detail,
                null
            )
            adapter.setHeaderView(header)
            setTitle(getString(R.string.hyp_tiny_saas_order_detail))
        }
        // All fills come from one order object, so paging is turned off.
        canLoadMore = false
    }

    override fun createPresenter(): HistoryDetailPresenter {
        return HistoryDetailPresenter().apply {
            attachView(this@HistoryDelegateDetailFragment)
            // The presenter gets the fragment's refresh layout so it can drive the refresh
            // indicator itself.
            refreshLayout = this@HistoryDelegateDetailFragment.refreshLayout
        }
    }

    override fun convert(holder: BaseViewHolder?, bean: DealDetailBean?) {
        if (holder == null) return
        if (bean == null) return
        val itemView = holder.itemView
        itemView.apply {
            tvTime.text =
                TimeUtils.formatMillisWith(bean.updateTime, "MM/dd HH:mm:ss")
            // In right-to-left layouts the time is aligned to the end; otherwise its gravity is
            // left unchanged.
            if( itemView.resources.configuration.layoutDirection ==android.util.LayoutDirection .RTL){
                tvTime.gravity  = Gravity.END
            }
            tvPrice.text = bean.donePrice?.let {
                val toDouble = NumberUtils.toDouble(it.toDouble().toString())
                val config = CoinConfigManager.getCoinsConfig(detailBean?.instrument?.lowercase())
                // Precision comes from the order's instrument, falling back to 4 when there is no
                // coin config.
                NumberUtils.formatFloor(toDouble, config?.pricePrecision ?: 4)
            } ?: "--"

            // The quantity is truncated to an Int before formatting, so 3.7 is shown as 3.
            tvNumber.text = detailBean?.instrument?.let {t->
                TradeHelper.formatVolume(bean.doneQuantity.toDouble().toInt(),t)
            }

        }

    }

    override fun itemLayout() = R.layout.item_contract_history_delegate_detail

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPosition(bean: LorravanUserUsableBalances.UserPositionsBean) {
        val config = CoinConfigManager.getCoinsConfig(bean.instrument.toLowerCase())
        // The header falls back to 2 decimals, not the 4 used by the rows.
        val pricePrecision = config?.pricePrecision ?: 2
        numberTextView.text = getString(R.string.hyp_tiny_saas_spot_history_trade_numwithcoin,
            TradeHelper.getVolumeUnit(requireContext(),bean.instrument)
        )
        numberTextView17.text = String.format(getString(R.string.hyp_tiny_saas_spot_num2),TradeHelper.getVolumeUnit(requireContext(),bean.instrument))
        // Stored before the rows are loaded below, because convert depends on it.
        detailBean = bean
        PositionHeaderHelper(
            clHeader, bean
        ).run {
            setOperable(false)
            bind()
        }
        //平仓禁用参数
        arrowAble.hide()
        arrowUnable.hide()

        tvDealAmont.text =
            TradeHelper.formatVolume(bean.doneQuantity.toDouble().toInt(),bean.instrument)
        tvDelegateType.text = when (bean.priceType) {
            "LIMIT" -> getString(R.string.hyp_tiny_saas_option_order_limit)
            "MARKET" -> getString(R.string.hyp_tiny_saas_market_price)
            else -> ""
        }
        tvDelegateValue.text =
            bean.triggerValue?.let { NumberUtils.formatFloor(it.toDouble(), pricePrecision) ?: "--" }
                ?: "--"
        tvDealValue.text =
            bean.doneValue?.let { NumberUtils.formatFloor(it.toDouble(), pricePrecision) } ?: "--"
        tvFee.text = NumberUtils.trimTrailingZeros(NumberUtils.formatFloor(bean.fee, 8))
        // Falls back to the creation time when no update time is present.
        val time = (bean.updatedTime ?: bean.createdTime)
        tvFinishTime.text =
           TimeUtils.formatMillisDateTime(time)
        // Shows "yes" only when the side is "sell" (case ignored); any other value shows "no".
        tvPosOnly.text = if ("sell".equals(bean?.side, true)){
            getString(R.string.hyp_tiny_saas_yes)
        }else getString(R.string.hyp_tiny_saas_no)
        // Sends the order's own items into the list, which calls convert for each row.
        onLoadSuccess(bean.items)
    }



}
