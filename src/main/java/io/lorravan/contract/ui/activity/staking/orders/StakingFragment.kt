/*
 * Shows one tab of staking orders as a paged list, filtered by the status code that each subclass
 * supplies. Refresh and load-more both call the fragment-scoped view model with that status, and
 * every page comes back through its LiveData to onPageLoaded. Each row is bound to the shared item
 * layout and opens a details page chosen by the order type. A redeem event on the EventBus reloads
 * the list from its first page.
 */
package io.lorravan.contract.ui.activity.staking.orders

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseListFragment
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.BaseView
import io.lorravan.contract.common.bean.staking.StakingOrderBean
import io.lorravan.contract.common.bean.staking.StakingRedeemEvent
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.ui.activity.staking.balance.StakingPresenter
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.CoinIconLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 抽象基类（仅提供公共逻辑）
abstract class StakingFragment : BaseListFragment<StakingOrderBean, BasePresenter<BaseView>>() {
    /**
     * The subclasses set this through a constructor default: 1 under pledge, 2 under redemption, 3
     * completed.
     */
    abstract val orderStatus: Int
    /**
     * viewModels() scopes this to the fragment, so each tab has its own instance and LiveData.
     */
    val viewModel: StakingPresenter by viewModels()

    override fun onResume() {
        super.onResume()
    }

    // 统一数据绑定逻辑
    override fun convert(helper: BaseViewHolder, item: StakingOrderBean) {
        CoinIconLoader.loadCoinIcon(requireContext(), item.currency,
            helper.getView(R.id.currencyIcon))
        helper.setText(io.bilian.saas.ai_analysis.R.id.currencyName, item.currency)
        // Truncated to the currency's spot basePrecision, or to 8 decimals when no spot config is
        // found.
        helper.setText(R.id.currencyQuantity,
            NumberUtils.formatTruncated(item.volume,
                MarketManager.CoinConfigManager.getSpotSymbol(item.currency)?.basePrecision ?: 8)
        )

        // apr is a fraction: 0.12345 becomes 12.345, floored to "12.34%".
        helper.setText(R.id.apr, "${NumberUtils.formatFloor(item.apr * 100, 2) }%")
        // Zero and positive values get a "+" prefix, so zero shows as "+0.00".
        helper.setText(R.id.earnings, "${if (item.yesterdayIncome >= 0.0) "+" else ""}${
            if (item.yesterdayIncome == 0.0) "0.00" else NumberUtils.formatTruncated(item.yesterdayIncome,MarketManager.CoinConfigManager.getSpotSymbol(item.currency)?.basePrecision ?: 8)}")

        // Zero counts as a rise.
        helper.setTextColor(R.id.earnings,
            requireContext().getColor(
                if (item.yesterdayIncome >= 0.0) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes(),
            )
        )
        helper.itemView.setOnClickListener {
            navigateToOrderDetails(item)
        }
    }

    // 统一跳转逻辑（根据类型跳不同页面）
    private fun navigateToOrderDetails(item: StakingOrderBean) {

        // Type 2 opens the current-order details page, and every other type opens the standard
        // page.
        if (item.type == 2 ){
            StakingCurrentOrderDetailsActivity.start(requireContext(), item.id.toString())
        }else{
            StakingOrderDetailsActivity.start(requireContext(), item.id.toString())

        }


    }

    // 列表加载逻辑
    override fun onRefresh() =




        viewModel.loadOrders(orderStatus, pageIndex)
    override fun onLoadMore(page: Int) = viewModel.loadOrders(orderStatus, page)

    // 监听 ViewModel 数据更新
    override fun initViewsAndEvents(rootView: View?) {
        // Set before super.initViewsAndEvents, so the base setup runs with these values already in
        // place.
        showDivider = false
        // The view is inflated without a parent, so it needs explicit layout params to fill the
        // area.
        emptyLayout.setEmptyView((layoutInflater.inflate(R.layout.view_empty_nested_scroll, null) as ViewGroup).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })
        super.initViewsAndEvents(rootView)
        // The observer is tied to the view lifecycle, and pages from both refresh and load-more
        // arrive here.
        viewModel.getOrderLiveData().observe(viewLifecycleOwner) { pageData -> onPageLoaded(pageData) }
    }

    //EventBus 监听赎回成功事件
    override fun isRegisterEventBus() = true
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedeemSuccess(event: StakingRedeemEvent) {
        // 刷新列表
        refreshFromStart()
    }

    /**
     * No presenter is used because loading goes through viewModel.
     */
    override fun createPresenter(): Nothing? = null
    override fun itemLayout() = R.layout.item_staking // 共用同一布局
}
