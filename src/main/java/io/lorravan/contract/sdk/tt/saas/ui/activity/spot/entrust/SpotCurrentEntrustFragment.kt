/*
 * Lists the account's open spot orders page by page. Refresh and load-more send the page size,
 * current page, symbol, type, side and time filters to the view model, and its live data feed each
 * reply into the list. A cancel reply removes that row and posts a refresh event, which this
 * fragment itself subscribes to, so the list reloads; a cancel-all reply reloads it directly. Open
 * members (header, empty view, filters) let subclasses reuse the screen, and a logged-out user
 * gets an empty load.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.all.SpotEntrustBean
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotPlanBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotSelectDateRangeDialog
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The open spot orders of the account, pulled page by page; a row's button cancels its order.
 * Subclasses change the list (history mode) through the open members.
 */
open class SpotCurrentEntrustFragment : MvvmListBaseFragment<SpotEntrustBean, ItemSpotPlanBinding, CurrentSpotEntrustHolder>(),
    SpotSelectDateRangeDialog.DateRangeCallback {

    companion object {
        fun newInstance() = SpotCurrentEntrustFragment()
    }

    /**
     * The view model is scoped to this fragment, so it lives and dies with this screen.
     */
    val tradeViewModel: SpotTradeViewModel by lazy { ViewModelProvider(this).get(SpotTradeViewModel::class.java) }

    @get:JvmName("entrustPageSize")
    val pageSize get() = PAGE_SIZE
    var symbol: String? = null
    /** Start and end of the time filter in millis, null for no filter. */
    var timeFilter: Pair<Long, Long>? = null
    /**
     * The filters change only through changeOrderType, changeSide and changeStatus, and none of
     * these reloads the list; call onRefresh afterwards.
     */
    var selectedOrderType = OrderType.ALL
        private set
    var selectedSide = EntrustSide.ALL
        private set
    var selectedStatus = EntrustStatus.ALL
        private set

    val listBinding get() = binding
    @Suppress("UNCHECKED_CAST")
    val listAdapter get() = adapter as CurrentEntrustAdapter

    fun changeOrderType(type: OrderType) { selectedOrderType = type }
    fun changeSide(side: EntrustSide) { selectedSide = side }
    fun changeStatus(status: EntrustStatus) { selectedStatus = status }

    override val headerView: View? get() = createHeaderView()?.root

    open fun createHeaderView(): ViewBinding? = null

    open fun createEmptyView() {}

    override fun isLoadMoreEnabled() = true
    override fun isRefreshEnabled() = true
    override fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun isRegisterEventBus() = true

    override fun createAdapter(): CurrentEntrustAdapter = object : CurrentEntrustAdapter(tradeViewModel) {
        override fun convert(holder: CurrentSpotEntrustHolder, item: SpotEntrustBean) {
            // Each convert builds a new row model. It turns on cancel mode, so the row's button
            // cancels the order whenever the order is still open.
            val itemViewModel = SpotEntrustItemViewModel(requireContext(), item)
            itemViewModel.setActionText(getString(io.lorravan.contract.sdk.tt.saas.R.string.hyp_tiny_saas_cancel_order))
            itemViewModel.setCancelVisible(true)
            holder.binding.setViewModel(viewModel)
            holder.binding.setPlanItem(itemViewModel)
        }
    }

    override fun initViewsAndEvents(view: View?) {
        // Only the current-orders reply posts a count, and it posts 0 when the reply or its total
        // is null.
        tradeViewModel.currentEntrustLiveData.observe(viewLifecycleOwner) {
            onLoadSuccess(it?.orders?.rows)
            EventBus.getDefault().post(SpotEvent.SpotEntrustNumEvent(it?.orderTotal ?: 0))
        }
        tradeViewModel.historyEntrustLiveData.observe(viewLifecycleOwner) { onLoadSuccess(it?.rows) }
        tradeViewModel.cancelEntrustLiveData.observe(viewLifecycleOwner) { id ->
            val index = adapter.data.indexOfFirst { it.id == id }
            if (index >= 0) adapter.remove(index)
            EventBus.getDefault().post(SpotEvent.RefreshCurrSpotEntrust())
        }
        tradeViewModel.cancelAllLiveData.observe(viewLifecycleOwner) { onRefresh() }
        tradeViewModel.toastLiveData.observe(viewLifecycleOwner) { LoginManager.appHelper.showToast(it, 0) }
        super.initViewsAndEvents(view)
        // after super: the empty view is inflated against the list, which needs its LayoutManager
        createEmptyView()
    }

    override fun onRefresh() {
        // The page is reset before the login check, so after logging in the next load starts at
        // the first page.
        curPage = DEFAULT_FRESH_PAGE
        if (!LoginManager.isLogin()) {
            onLoadSuccess(null)
            return
        }
        onLoadMore(curPage)
    }

    /**
     * The page argument is not read; the request uses curPage. The status argument is sent as
     * null, so selectedStatus does not reach this request.
     */
    override fun onLoadMore(page: Int) {
        tradeViewModel.requestCurrentEntrust(pageSize, curPage, symbol, selectedOrderType.value,
            selectedSide.value, null, timeFilter?.first, timeFilter?.second)
    }

    /** The history screen's date filter: [timeFilter], {0, 0} when none. */
    override fun getDateRange() = longArrayOf(timeFilter?.first ?: 0, timeFilter?.second ?: 0)

    override fun onDateSelect(beginTime: Long?, endTime: Long?) {
        // Both ends are needed. A half-open range leaves the filter and the list unchanged;
        // otherwise the filter is set and the list reloads from the first page.
        if (beginTime == null || endTime == null) return
        timeFilter = beginTime to endTime
        onRefresh()
    }

    fun cancelAllOrders() {
        tradeViewModel.cancelAllEntrust()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEntrust(event: SpotEvent.RefreshCurrSpotEntrust) {
        onRefresh()
    }
}
