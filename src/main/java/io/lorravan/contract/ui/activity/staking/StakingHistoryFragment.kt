/*
 * Shows a paged list of staking orders for one order status and refreshes it after a redeem. Page
 * requests from onLoadMore and onRefresh go to the view model's loadHistoryOrder with orderStatus.
 * Results come back through the history-order LiveData observed in initViewsAndEvents and are
 * handed to onPageLoaded. convert then binds each row with the coin icon, amount, APR and signed,
 * colored income, and a click handler chosen by orderStatus. No MVP presenter is created, so all
 * data flows through the view model.
 */
package io.lorravan.contract.ui.activity.staking

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseListFragment
import io.lorravan.contract.common.base.MvpPresenter
import io.lorravan.contract.common.base.MvpView
import io.lorravan.contract.common.bean.staking.StakingHistoryOrderBean
import io.lorravan.contract.common.bean.staking.StakingRedeemEvent
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.ui.activity.staking.balance.StakingPresenter
import io.lorravan.contract.ui.activity.staking.orders.StakingCurrentOrderDetailsActivity
import io.lorravan.contract.ui.activity.staking.orders.StakingOrderDetailsActivity
import io.lorravan.contract.util.CoinIconLoader
import io.lorravan.contract.util.ColorTheme
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * orderStatus picks both which orders are loaded and which details screen a row opens. Only 1 and
 * 2 open a screen; any other value leaves rows without a destination.
 */
class StakingHistoryFragment(val orderStatus: Int = 2) : BaseListFragment<StakingHistoryOrderBean, MvpPresenter<MvpView>>() {
    val viewModel: StakingPresenter by viewModels()

    override fun createPresenter(): Nothing? {
        return null
    }

    override fun initViewsAndEvents(rootView: View?) {
        showDivider = false
        emptyLayout.setEmptyView((layoutInflater.inflate(R.layout.view_empty_nested_scroll, null) as ViewGroup).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })
        super.initViewsAndEvents(rootView)
        // Observing with viewLifecycleOwner ties delivery to the fragment's view, so pages
        // arriving after the view is destroyed do not reach onPageLoaded.
        viewModel.getHistoryOrderLiveData().observe(viewLifecycleOwner) { data ->
            onPageLoaded(data)
        }
    }

    override fun itemLayout(): Int {
        return R.layout.item_staking
    }

    override fun onLoadMore(page: Int) {
        viewModel.loadHistoryOrder(orderStatus, page)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun convert(helper: BaseViewHolder, item: StakingHistoryOrderBean) {
        CoinIconLoader.loadCoinIcon(requireContext(), item.currency, helper.getView<ImageView>(R.id.currencyIcon))
        helper.setText(io.bilian.saas.ai_analysis.R.id.currencyName, item.currency)
        // The decimal count comes from the currency's spot symbol basePrecision, falling back to 8
        // when no spot symbol is found, before thousands separators are inserted.
        helper.setText(
            R.id.currencyQuantity, NumberFormatter.insertThousandsSeparators(
                NumberUtils.formatAndSubZero(
                    item.volume,
                    (MarketManager.getSpotSymbol(item.currency)?.basePrecision ?: 8)
                )
            )
        )

        // apr is multiplied by 100 before formatting to two decimals, so a stored 0.05 is
        // formatted as 5.0 and then gets a percent sign.
        helper.setText(R.id.apr, NumberUtils.formatFloor(item.apr * 100, 2) + "%")
        // Zero counts as non-negative, so it gets a plus sign and the rise color; negative incomes
        // get no prefix here.
        val symbol = if (item.income >= 0) "+" else ""
        // An income of exactly 0.0 skips precision formatting, so it displays as "+0.00" followed
        // by the interest currency.
        val earnings = if (item.income == 0.0) "0.00" else NumberFormatter.insertThousandsSeparators(
            NumberUtils.formatAndSubZero(
                item.income,
                (MarketManager.getSpotSymbol(item.currency)?.basePrecision ?: 8)
            )
        )
        helper.setText(
            R.id.earnings,
            symbol + earnings + " " + item.interestCurrency
        )
        // The color uses the same income >= 0 test as the sign prefix, which keeps the two
        // consistent.
        helper.setTextColor(
            R.id.earnings, requireContext().getColor(
                if (item.income >= 0) ColorTheme.riseColorRes
                else ColorTheme.fallColorRes
            )
        )
        helper.itemView.setOnClickListener {
            // Status 1 opens StakingOrderDetailsActivity and status 2, the default, opens
            // StakingCurrentOrderDetailsActivity, both keyed by the order id as a string.
            if (orderStatus == 1) {
                StakingOrderDetailsActivity.start(requireContext(), item.orderId.toString())
            } else if (orderStatus == 2) {
                StakingCurrentOrderDetailsActivity.start(requireContext(), item.orderId.toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRefresh() {
        // The request uses the current pageIndex instead of a page argument.
        viewModel.loadHistoryOrder(orderStatus, pageIndex)
    }

    /**
     * Delivered on the main thread so the reload can touch the list directly; any redeem event
     * reloads the list from its first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedeemSuccess(event: StakingRedeemEvent) {
        refreshFromStart()
    }
}
