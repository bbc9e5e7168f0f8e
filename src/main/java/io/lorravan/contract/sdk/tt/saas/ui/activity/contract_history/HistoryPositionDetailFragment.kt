/*
 * Shows the closed positions of one contract order as a list, one row per position, with realized
 * profit, return rate, margin, prices, size, fee, close type and time. The base list fragment
 * drives loading: onRefresh and onLoadMore ask the presenter for a page keyed by orderId and
 * currentPage, and each returned position is bound in convert. initViewsAndEvents reads orderId
 * from the arguments and finishes the host activity when it is absent or zero, so it must run
 * before any load. The presenter is attached to this fragment and shares its refreshLayout.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import app.util.hide

import paging.PageData

import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.base.BaseListFragment
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter.HistoryPositionPresenter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper.CrossedRateHelper
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ContractLabels
import io.lorravan.contract.widget.NumberTextView

@RouteName("合约历史-历史仓位详情")
class HistoryPositionDetailFragment : BaseListFragment<UserPositionsBean, HistoryPositionPresenter>() {
    /**
     * Page number sent to the presenter; reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private var currentPage = 1

    /**
     * Read from the "orderId" argument; 0 means no order was passed and closes the screen.
     */
    var orderId: Long = 0

    private fun formatLiquidateBy(liquidateBy: String): String {
        return ContractLabels.liquidateLabel(liquidateBy, mContext)
    }

    /**
     * Picks one of four labels from direction and position mode. Any direction other than "long",
     * null included, takes the second branch and the market background.
     */
    private fun setDirectionLabel(view: TextView, bean: UserPositionsBean) {
        if (TextUtils.equals(bean.direction, "long")) {
            if (bean.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                view.text = getString(R.string.hyp_tiny_saas_order_status1)

            } else {
                view.text = getString(R.string.hyp_tiny_saas_order_status3)

            }
            view.setBackgroundResource(ColorTheme.getOrderBgResId())
        } else {
            if (bean.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                view.text = getString(R.string.hyp_tiny_saas_order_status2)

            } else {
                view.text = getString(R.string.hyp_tiny_saas_order_status4)
            }
            view.setBackgroundResource(ColorTheme.getMarketBgRes())
        }
    }

    override fun convert(
        holder: BaseViewHolder?,
        bean: UserPositionsBean?,
    ) {
        if (holder == null) return
        if (bean == null) return
        val itemView = holder.itemView
        // May be null when no config matches the lowercased instrument; the precision below falls
        // back to 2 in that case.
        val config = CoinConfigManager.getCoinConfig(bean.instrument.toLowerCase())
        itemView.findViewById<NumberTextView>(R.id.tvSymbol).text =
            "${bean.instrument.toUpperCase()}/USDT ${mContext.getString(R.string.hyp_tiny_saas_str_contract)}"

        // Rows are recycled, so the else branch must hide the badge; otherwise a reused row could
        // keep the badge of an earlier position.
        if ("TRANSACTED" == bean.state) {
            itemView.findViewById<TextView>(R.id.tvFollow).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvFollow).setText(R.string.hyp_tiny_saas_liquidate_all)
            itemView.findViewById<TextView>(R.id.tvFollow).setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor1_solid_d0a858)
            itemView.findViewById<TextView>(R.id.tvFollow).setTextColor(mContext.getColor(R.color.hyp_tiny_saas_white))
        } else if ("PART_TRANSACTED" == bean.state) {
            itemView.findViewById<TextView>(R.id.tvFollow).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvFollow).setText(R.string.hyp_tiny_saas_part_liquidation)
            itemView.findViewById<TextView>(R.id.tvFollow).setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_d0a858)
            itemView.findViewById<TextView>(R.id.tvFollow)
                .setTextColor(mContext.getColor(R.color.hyp_tiny_saas_main_theme))
        } else {
            hide(itemView.findViewById<TextView>(R.id.tvFollow))
        }
        itemView.findViewById<NumberTextView>(R.id.tvLeverage).text = bean.leverage.toString() + "x"

        val tvLabel = itemView.findViewById<TextView>(R.id.tvLabel)
        setDirectionLabel(tvLabel, bean)
        // Realized profit, sign flipped for non-long positions. Example: open 100, close 110,
        // baseSize 2 gives 20 for long and -20 otherwise. A profit of exactly 0 goes to the else
        // branch below and uses the fall color.
        val profit = (bean.closePrice - bean.openPrice) * bean.baseSize * if (bean.direction == "long") 1 else -1
        // A precision of 0 or 1, or a missing coin config, falls back to two decimals
        val pricePrecision =
            if (config?.pricePrecision == 1 || config?.pricePrecision == 0) {
                2
            } else {
                config?.pricePrecision ?: 2
            }
        if (profit > 0) {
            itemView.findViewById<NumberTextView>(R.id.tvProfit).text =
                "+${NumberUtils.formatFloor(profit.toDouble(), pricePrecision)}"
            itemView.findViewById<NumberTextView>(R.id.tvProfit).setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getRiseColorRes()))
            itemView.findViewById<NumberTextView>(R.id.tvFloatProfitTitle).text = getString(R.string.hyp_tiny_saas_gross_pnl)
            // Return rate: profit over the margin estimate baseSize × openPrice / leverage, times
            // 100, floored to two decimals. Example: baseSize 2, open 100, leverage 10 gives
            // margin 20, so a profit of 20 shows "+100%". A zero baseSize, openPrice or leverage
            // makes the divisor zero.
            itemView.findViewById<NumberTextView>(R.id.tvFloatProfit).text =
                "+${
                    NumberUtils.formatFloor((profit / (bean.baseSize * bean.openPrice / bean.leverage) * 100).toDouble(), 2)
                }%"
            itemView.findViewById<NumberTextView>(R.id.tvFloatProfit)
                .setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getRiseColorRes()))
            itemView.findViewById<NumberTextView>(R.id.tvFloatProfitTitle)
                .setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getRiseColorRes()))
        } else {
            // No "+" is added here; a negative value carries its own minus sign from the number
            // formatting.
            itemView.findViewById<NumberTextView>(R.id.tvProfit).text =
                "${NumberUtils.formatFloor(profit.toDouble(), pricePrecision)}"
            itemView.findViewById<NumberTextView>(R.id.tvProfit).setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getFallColorRes()))
            itemView.findViewById<NumberTextView>(R.id.tvFloatProfitTitle).text = getString(R.string.hyp_tiny_saas_gross_pnl)
            itemView.findViewById<NumberTextView>(R.id.tvFloatProfit).text =
                "${
                    NumberUtils.formatFloor((profit / (bean.baseSize * bean.openPrice / bean.leverage) * 100).toDouble(), 2)
                }%"
            itemView.findViewById<NumberTextView>(R.id.tvFloatProfit)
                .setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getFallColorRes()))
            itemView.findViewById<NumberTextView>(R.id.tvFloatProfitTitle)
                .setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getFallColorRes()))
        }

        itemView.findViewById<NumberTextView>(R.id.tvMarginValue).text =
            NumberUtils.formatFloor(bean.margin.toDouble(), pricePrecision).toString()
        itemView.findViewById<NumberTextView>(R.id.tvOpenValue).text =
            NumberUtils.formatFloor(bean.openPrice.toDouble(), pricePrecision).toString()
        itemView.findViewById<NumberTextView>(R.id.tvMarkPriceValue).text =
            NumberUtils.formatFloor(bean.closePrice.toDouble(), pricePrecision).toString()
        // Title is the close-count label followed by the unit label for the instrument in
        // brackets.
        itemView.findViewById<NumberTextView>(R.id.tvPosition).text =
            getString(R.string.hyp_tiny_saas_contract_close_count) + "[${
                CrossedRateHelper.getUnitLabel(
                    requireContext(),
                    bean.instrument.toUpperCase()
                )
            }]"
        // currentPiece is shown after conversion by CrossedRateHelper for this instrument rather
        // than as the raw count.
        itemView.findViewById<NumberTextView>(R.id.tvPositionValue).text =
            CrossedRateHelper.convertPiece(bean.currentPiece, bean.instrument).toString()
        // Fee is floored to 8 decimals, then trailing zeros are trimmed so small fees stay short.
        itemView.findViewById<NumberTextView>(R.id.tvFeeValue).text =
            NumberUtils.trimTrailingZeros(NumberUtils.formatFloor(bean.fee, 8))

        itemView.findViewById<NumberTextView>(R.id.tvLiquidationTypeValue).text =
            formatLiquidateBy(bean.liquidateBy)

        // updatedDate is formatted as an epoch-millisecond date-time.
        itemView.findViewById<TextView>(R.id.tvTime).text = TimeUtils.formatMillisDateTime(bean.updatedDate)
    }

    /**
     * Attaches this fragment as the presenter's view and gives it the shared refreshLayout, so the
     * presenter works with the same refresh control the list uses.
     */
    override fun createPresenter(): HistoryPositionPresenter {
        val historyPresenter = HistoryPositionPresenter()
        historyPresenter.attachView(this)
        historyPresenter.refreshLayout = refreshLayout
        return historyPresenter
    }


    /**
     * The !! makes a missing divider drawable throw instead of returning a decoration without one.
     */
    override fun addItemDecoration(): RecyclerView.ItemDecoration? {
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider_5)!!)
        return decoration
    }

    /**
     * After the base handling of a page, switches the empty layout to content, so the list view is
     * shown instead of the empty or loading state.
     */
    override fun onPageLoaded(e: PageData<UserPositionsBean?>?) {
        super.onPageLoaded(e)
        emptyLayout.showContent()
    }

    /**
     * Both argument checks return before setup, so no adapter or title work happens for a screen
     * that is being closed.
     */
    override fun initViewsAndEvents(view: View?) {
        if (arguments == null) {
            activity?.finish()
            return
        }
        orderId = requireArguments().getLong("orderId")
        if (orderId == 0L) {
            activity?.finish()
            return
        }
        // Set before super.initViewsAndEvents so the base setup sees it; canLoadMore is set only
        // after that call.
        adapter.setHeaderAndEmpty(true)
        super.initViewsAndEvents(view)
        setTitle(getString(R.string.hyp_tiny_saas_close_pos_detail_title))
        canLoadMore = false
    }

    override fun itemLayout(): Int {
        return R.layout.item_contract_history_position_detail
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ignores the page parameter and advances its own counter instead, so currentPage decides
     * which page is requested.
     */
    override fun onLoadMore(page: Int) {
        currentPage += 1
        presenter.load("${orderId}", "${currentPage}")
    }

    override fun onLoadSuccess(list: MutableList<UserPositionsBean?>?) {
        super.onLoadSuccess(list)
        emptyLayout.showContent()
    }

    /**
     * Starts again from page 1 for the same order; the presenter receives both values as strings.
     */
    override fun onRefresh() {
        currentPage = 1
        presenter.load("${orderId}", "${currentPage}")
    }

}
