/*
 * Shows a paged list of staking income records for the id `mId`, under a header holding the
 * `total` and `coin` values passed to the constructor. Paging requests from the base list
 * (`onRefresh`, `onLoadMore`) call `refreshData`, which asks the `StakingPresenter` view model to
 * load that page. Each loaded page arrives through the view model's LiveData and is passed to
 * `onPageLoaded`. Each record is then bound to a row in `convert`, which formats amounts, APR,
 * time and a colored, signed income.
 */
package io.lorravan.contract.ui.activity.staking

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseListFragment
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.BaseView
import io.lorravan.contract.common.bean.staking.StakingHistoryOrderBean
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.ui.activity.staking.balance.StakingPresenter
import io.lorravan.contract.util.ColorTheme

class StakingIncomeDetailFragment(
    val mId: String,
    val total: String,
    val coin: String
) : BaseListFragment<StakingHistoryOrderBean, BasePresenter<BaseView>>() {

    val viewModel: StakingPresenter by viewModels()

    /**
     * The base presenter slot is left empty, so all loading goes through `viewModel`.
     */
    override fun createPresenter(): Nothing? = null

    override fun addItemDecoration(): RecyclerView.ItemDecoration? = DividerItemDecoration(
        requireContext(),
        DividerItemDecoration.HORIZONTAL
    ).apply {
        setDrawable(resources.getDrawable(R.drawable.hyp_tiny_saas_st_block)!!)
    }

    override fun itemLayout(): Int {
        return R.layout.item_staking_income_detail
    }

    override fun convert(helper: BaseViewHolder, item: StakingHistoryOrderBean) {
        // Amount precision is the spot symbol's `basePrecision`, or 8 when `MarketManager` returns
        // no symbol for the currency, and thousands separators are added after the decimals are
        // cut.
        val volume = NumberFormatter.insertThousandsSeparators(
            NumberUtils.formatAndSubZero(
                item.getVolume(),
                MarketManager.getSpotSymbol(item.currency)?.basePrecision ?: 8
            )
        )
        val contract = item.currency.uppercase()
        helper.setText(R.id.tvNum, "$volume $contract")
        // APR is scaled to a percentage and floored to two places, so 0.12345 becomes 12.345 and
        // shows as "12.34%".
        helper.setText(io.bilian.saas.ai_analysis.R.id.tvApr, "${NumberUtils.formatFloor(item.getApr() * 100, 2)}%")
        helper.setText(R.id.tvTime, TimeUtils.formatMillisDateTime(item.getCreateTime()))
        // Zero counts as non-negative, so a zero income gets "+" here and shows as "+0.00".
        // Negative values get no sign from this line.
        val sign = if (item.getIncome() >= 0) "+" else ""
        val volume2 = if (item.getIncome() == 0.0) "0.00" else
            NumberFormatter.insertThousandsSeparators(
                NumberUtils.formatAndSubZero(
                    item.getIncome(),
                    MarketManager.getSpotSymbol(item.currency)?.basePrecision ?: 8
                )
            )
        val income2 = "${sign}${volume2}"
        // The income is labeled with the interest currency, which can differ from the staked
        // `currency` shown in `tvNum`.
        val count = item.getInterestCurrency()
        helper.setText(R.id.tvIncome, "$income2 $count")

        // The color follows the same test as the sign: zero or above uses the rise color, and
        // below zero uses the fall color.
        helper.setTextColor(
            R.id.tvIncome,
            requireContext().getColor(
                if (item.getIncome() >= 0)
                    ColorTheme.riseColorRes else ColorTheme.fallColorRes
            )
        )
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_staking_income_detail
    }

    override fun initViewsAndEvents(rootView: View?) {
        // The header total is shown exactly as passed in and always uses the rise color, whatever
        // its sign.
        requireView().findViewById<TextView>(R.id.tvTotal).text = total
        val color = mContext.getColor(ColorTheme.riseColorRes)
        requireView().findViewById<TextView>(R.id.tvTotal).setTextColor(color)
        requireView().findViewById<TextView>(R.id.tvCoin).text = coin
        // The observer is tied to the view lifecycle, so it stops receiving pages once the
        // fragment's view is destroyed.
        viewModel.getIncomeDetailLiveData().observe(viewLifecycleOwner) { pageData ->
            onPageLoaded(pageData)
        }
        emptyLayout.setEmptyView(
            (layoutInflater.inflate(
                R.layout.view_empty_nested_scroll,
                null
            ) as ViewGroup).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            }
        )
        super.initViewsAndEvents(rootView)
    }

    override fun onRefresh() {
        // A refresh reloads whatever page `pageIndex` holds at that moment, not a fixed first
        // page.
        refreshData(pageIndex)
    }

    override fun onLoadMore(page: Int) {
        refreshData(page)
    }

    private fun refreshData(page: Int) {
        viewModel.loadIncomeDetail(mId, page)
    }

}
