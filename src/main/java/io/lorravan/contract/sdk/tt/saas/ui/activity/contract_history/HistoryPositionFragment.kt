/*
 * Shows a paged list of past positions, each bound into item_contract_history_position by convert,
 * which works out realized profit and loss and return on margin from open price, close price, size
 * and leverage. Paging is driven by pageIndex: onRefresh resets it to 1 and loads, onLoadSuccess
 * advances it after a non-empty page or ends load-more on an empty one, and onLoadMore does
 * nothing while a refresh is running. Taps on the share button and on the row layout reach the
 * companion handler only because convert registers both ids with the holder.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.util.hide

import io.lorravan.contract.util.calculator.PositionCalculator

import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter.PlanPositionPresenter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.container.FragmentContainerBuilder
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ContractLabels

import kotlinx.android.synthetic.main.item_contract_history_position.view.*

@RouteName("合约历史-历史仓位")
@SuppressLint("StringFormatInvalid")
class HistoryPositionFragment : ContractHistoryPageFragment<LorravanUserUsableBalances.UserPositionsBean, PlanPositionPresenter>() {
    companion object {
        /**
         * Casts every item to UserPositionsBean, so the adapter must hold only that type. The
         * share id opens the share view in history mode, and the layout id opens a PositionDetail
         * container with the bean's id under the "orderId" extra. Any other clicked id is ignored.
         */
        private fun onItemChildClick(
            fragment: HistoryPositionFragment,
            adapter: com.saas.library.adapter.base.BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val bean = adapter.getItem(position) as LorravanUserUsableBalances.UserPositionsBean
            when (view.id) {
                R.id.tvShare -> LoginManager.appHelper
                    .showShare(fragment.requireActivity(), fragment.recyclerView, bean, isHistory = true)

                R.id.layout -> {
                    val intent = Intent()
                    intent.putExtra("orderId", bean.getId())
                    FragmentContainerBuilder(
                        fragment.mContext,
                        "PositionDetail"
                    ).setIntent(intent).launch()
                }
            }
        }
    }

    private fun translateLiquidateBy( value: String): String {
        return ContractLabels.liquidateLabel(value, mContext)
    }

    // Any direction other than "long", null included, takes the second branch, because
    // TextUtils.equals(null, "long") is false. Within each direction, WHOLE_WAREHOUSE mode picks
    // one label and every other mode picks the other, so there are four labels and two
    // backgrounds.
    private fun bindDirectionLabel(tvLabel: TextView, bean: LorravanUserUsableBalances.UserPositionsBean) {
        if (TextUtils.equals(bean.direction, "long")) {
            if (bean.getPositionModel() == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                tvLabel.text = getString(R.string.hyp_tiny_saas_order_status1)
            } else {
                tvLabel.text = getString(R.string.hyp_tiny_saas_order_status3)
            }
            tvLabel.setBackgroundResource(ColorTheme.getOrderBgResId())
        } else {
            if (bean.getPositionModel() == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                tvLabel.text = getString(R.string.hyp_tiny_saas_order_status2)
            } else {
                tvLabel.text = getString(R.string.hyp_tiny_saas_order_status4)
            }
            tvLabel.setBackgroundResource(ColorTheme.getMarketBgRes())
        }
    }

    // A null holder or bean leaves the row unbound instead of throwing.
    override fun convert(holder: BaseViewHolder?, bean: LorravanUserUsableBalances.UserPositionsBean?) {
        if (holder == null) return
        if (bean == null) return

        val itemView = holder.itemView
        itemView.apply {
            // Looks the config up by the lowercased instrument. When no config is found, prices
            // fall back to 2 decimal places.
            val config = CoinConfigManager.getConfig(
                bean.instrument.toLowerCase()
            )
            val precision = config?.pricePrecision ?: 2

            tvSymbol.text = "${
                bean.instrument.toUpperCase()
            }/USDT ${mContext.getString(R.string.hyp_tiny_saas_str_contract)}"
            // The badge is made visible before the state check because rows are recycled, and an
            // earlier bind may have hidden it. States other than the two listed hide it again.
            tvFollow.visibility = View.VISIBLE
            when {
                "TRANSACTED" == bean.state -> {
                    tvFollow.setText(R.string.hyp_tiny_saas_liquidate_all)
                    tvFollow.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor1_solid_d0a858)
                    tvFollow.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_white))
                }

                "PART_TRANSACTED" == bean.state -> {
                    tvFollow.setText(R.string.hyp_tiny_saas_part_liquidation)
                    tvFollow.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_d0a858)
                    tvFollow.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_main_theme))
                }

                else -> {
                    tvFollow.hide()
                }
            }
            tvLeverage.text = "${bean.leverage}x"
            val tvLabel = findViewById<TextView>(R.id.tvLabel)
            bindDirectionLabel(tvLabel, bean)

            // The sign flips for anything that is not long. Example: open 100, close 110, baseSize
            // 2 gives 20 for a long and -20 for a short. The percentage divides by
            // baseSize*openPrice/leverage, so at leverage 10 that is 2*100/10 = 20, and 20/20*100
            // = 100%. A result of exactly 0 goes to the else branch, with no plus sign and the
            // fall colour.
            var pri = (bean.closePrice - bean.openPrice) * bean.baseSize * if (bean.direction == "long") 1 else -1
            if (pri > 0) {
                tvProfit.text = "+" + PositionCalculator.formatAmount(pri)
                tvProfit.setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getRiseColorRes()))
                tvFloatProfitTitle.text = getString(R.string.hyp_tiny_saas_gross_pnl).toString()
                tvFloatProfit.text = "+" + PositionCalculator.formatAmount(
                    pri / (bean.baseSize * bean.openPrice / bean.leverage) * 100) + "%"

                tvFloatProfit.setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getRiseColorRes()))
                tvFloatProfitTitle.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorTheme.getRiseColorRes()
                    )
                )
            } else {
                tvProfit.text = PositionCalculator.formatAmount(pri)
                tvProfit.setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getFallColorRes()))
                tvFloatProfitTitle.text = getString(R.string.hyp_tiny_saas_gross_pnl).toString()
                tvFloatProfit.text = PositionCalculator.formatAmount(
                    pri / (bean.baseSize * bean.openPrice / bean.leverage) * 100) + "%"

                tvFloatProfit.setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getFallColorRes()))
                tvFloatProfitTitle.setTextColor(ContextCompat.getColor(itemView.context, ColorTheme.getFallColorRes()))
            }
            // The margin is floored to 2 decimals and the prices to the pair's precision. The fee
            // further down keeps 8 decimals in plain, non-exponent form.
            tvMarginValue.text = NumberUtils.formatFloor(bean.margin, 2).toString()
            tvOpenValue.text = NumberUtils.formatFloor(bean.openPrice, precision).toString()
            tvMarkPriceValue.text = NumberUtils.formatFloor(bean.closePrice, precision).toString()
            tvPosition.text = getString(R.string.hyp_tiny_saas_contract_close_count) +  "(" + TradeHelper.formatUnit(requireContext(), bean.instrument) + ")"
            tvPositionValue.text = TradeHelper.formatPieceValue(bean.currentPiece, bean.instrument).toString()
            tvFeeValue.text = NumberUtils.toPlainText(NumberUtils.formatPlain(bean.fee, 8))
            tvLiquidationTypeValue.text = translateLiquidateBy(bean.liquidateBy)
            // isShare 0 hides the share button and any other value shows it. Both branches set the
            // visibility so a recycled row never keeps the previous item's state.
            if (bean.isShare == 0) {
                tvShare.setVisibility(android.view.View.GONE)
            }
            else {
                tvShare.setVisibility(android.view.View.VISIBLE)
            }
            tvTime.text = TimeUtils.formatMillisDateTime(bean.updatedDate)

            // Without these registrations, the child-click listener set in initViewsAndEvents
            // would never receive taps on these views.
            holder.addOnClickListener(R.id.tvShare)
            holder.addOnClickListener(R.id.layout)
        }

    }


    // The presenter is attached to this fragment and given refreshLayout before it is returned, so
    // it is wired up before any load runs.
    override fun createPresenter(): PlanPositionPresenter {
        val presenter = PlanPositionPresenter()
        presenter.attachView(this)
        presenter.refreshLayout = refreshLayout
        return presenter
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        // 添加点击事件

        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(this, adapter, view, position)
        }

    }

    override fun itemLayout(): Int {
        return R.layout.item_contract_history_position
    }

    override fun onFilterFragmentAttached(fragment: ContractFilterFragment?) {
        // The filter fragment, when present, is told this page is type 2.
        fragment?.setPageType(2)
    }

    override fun onNewFilterFragmentAttached(fragment: ContractFilterNewFragment?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Returning while a refresh runs stops a load-more request from overlapping the first-page
    // reload. Otherwise the page number given by the caller is loaded with the current contract,
    // posType and time range.
    override fun onLoadMore(pageNumber: Int) {
        if (refreshLayout.isRefreshing) return
        presenter.load(contract, posType, start, end, pageNumber)
    }

    // pageIndex moves forward only after a page with rows. A null or empty page calls
    // loadMoreEnd(true) instead and leaves the index unchanged.
    override fun onLoadSuccess(list: MutableList<LorravanUserUsableBalances.UserPositionsBean>?) {
        super.onLoadSuccess(list)
        if (list?.isNotEmpty() == true) {
            pageIndex++
        } else {
            adapter.loadMoreEnd(true)
        }
    }

    // Resets to page 1 before loading, so later load-more results continue from the refreshed
    // first page.
    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        presenter.load(contract, posType, start, end, pageIndex)
    }
}
