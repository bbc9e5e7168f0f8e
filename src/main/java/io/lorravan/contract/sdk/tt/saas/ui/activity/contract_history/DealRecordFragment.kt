/*
 * Shows contract-history deal records as list rows, one per position bean, and delegates data
 * loading to a ContractHistoryPresenter. convert fills each row's views from a bean and
 * bindDirectionLabel picks the buy or sell label from direction and status. Refresh and load-more
 * both call the presenter with the fragment's contract, start and end values plus a page number.
 * The presenter is handed the fragment's refreshLayout and attached in createPresenter.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import android.text.TextUtils
import android.widget.TextView
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter.ContractHistoryPresenter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper.CrossedRateHelper
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.widget.NumberTextView

@RouteName("合约历史-成交记录")
class DealRecordFragment :
    ContractHistoryPageFragment<LorravanUserUsableBalances.UserPositionsBean, ContractHistoryPresenter>() {
    /**
     * The label depends on direction and status together: short with open shows sell, short with
     * any other status shows buy, and the reverse holds for every non-short direction, including
     * null.
     */
    private fun bindDirectionLabel(
        view: TextView,
        bean: LorravanUserUsableBalances.UserPositionsBean,
    ) {
        // TextUtils.equals accepts null on either side, so a missing direction or status falls to
        // the else branch instead of throwing.
        if (TextUtils.equals(bean.direction, "short")) {
            if (TextUtils.equals(bean.status, "open")) {
                view.text = getString(R.string.hyp_tiny_saas_otc_bills_type_sell)
                view.setBackgroundResource(ColorTheme.getMarketBgRes())
            } else {
                view.text = getString(R.string.hyp_tiny_saas_spot_buy)
                view.setBackgroundResource(ColorTheme.getOrderBgResId())
            }
        } else {
            if (TextUtils.equals(bean.status, "open")) {
                view.text = getString(R.string.hyp_tiny_saas_spot_buy)
                view.setBackgroundResource(ColorTheme.getOrderBgResId())
            } else {
                view.text = getString(R.string.hyp_tiny_saas_otc_bills_type_sell)
                view.setBackgroundResource(ColorTheme.getMarketBgRes())
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder?,
        bean: LorravanUserUsableBalances.UserPositionsBean?,
    ) {
        // Binding happens only when both holder and bean are non-null; otherwise the row keeps
        // whatever its views already held.
        holder?.let {
            bean?.let { e ->
                val precision = (
                        CoinConfigManager.getCoinConfig(e.instrument.toLowerCase())?.pricePrecision
                            ?: 2
                        )
                with(it.itemView) {
                    findViewById<NumberTextView>(R.id.tvSymbol).text =
                        "${e.instrument.toUpperCase()}/USDT"
                    bindDirectionLabel(findViewById(R.id.tvLabel), e)
                    findViewById<NumberTextView>(R.id.tvOrderIdValue).text = e.orderId.toString()
                    findViewById<NumberTextView>(R.id.tvTime).text =
                        TimeUtils.formatMillisDateTime(e.updatedDate)
                    findViewById<NumberTextView>(R.id.tvFeeValue).text =
                        NumberUtils.formatFeeText(NumberUtils.formatFloor(e.fee, 8))
                    findViewById<NumberTextView>(R.id.tvDealAmountValue).text =
                        NumberUtils.formatTruncated(e.turnoverVolume.toDouble(), precision)
                    findViewById<NumberTextView>(R.id.tvPriceValue).text =
                        NumberUtils.formatFloor(e.openPrice, precision).toString()
                    // The size title carries the unit label for this instrument, matching the
                    // value converted from pieces below.
                    findViewById<NumberTextView>(R.id.tvNumber).text =
                        "${getString(R.string.hyp_tiny_saas_option_Size)}(${
                            CrossedRateHelper.getUnitLabel(
                                requireContext(),
                                e.instrument
                            )
                        })"
                    findViewById<NumberTextView>(R.id.tvNumberValue).text =
                        CrossedRateHelper.convertPieceToSize(e.currentPiece, e.instrument)
                            .toString()
                }
            }
        }
    }

    /**
     * Later pages go to the presenter with the same filter values as the first page.
     */
    override fun onLoadMore(page: Int) {
        presenter?.load(contract, start, end, page)
    }

    override fun onRefresh() {
        super.onRefresh()
        // pageIndex is set back to 1 to match the first-page load requested on the next line.
        pageIndex = 1
        presenter?.load(contract, start, end, 1)
    }

    override fun itemLayout(): Int = R.layout.item_contract_history_deal_record

    override fun createPresenter(): ContractHistoryPresenter {
        return ContractHistoryPresenter().apply {
            // refreshLayout is assigned before attachView, so the presenter already holds it when
            // it is attached.
            refreshLayout = this@DealRecordFragment.refreshLayout
            attachView(this@DealRecordFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFilterFragmentAttached(filterFragment: ContractFilterFragment?) {
        // This list sets the attached filter's page type to 3.
        filterFragment?.setPageType(3)
    }

    /**
     * The new filter fragment gets no setup here.
     */
    override fun onNewFilterFragmentAttached(filterFragment: ContractFilterNewFragment?) {}
}
