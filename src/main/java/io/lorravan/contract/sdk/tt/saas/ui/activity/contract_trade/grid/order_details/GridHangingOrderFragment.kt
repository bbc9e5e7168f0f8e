/*
 * Shows the pending orders of one grid strategy, using data from the GridTradeViewModel shared
 * across the activity. LiveData observers set up in initViewsAndEvents fill the adapter. They
 * switch between the list area and an empty layout and stop the swipe-refresh spinner.
 * Pull-to-refresh reloads only after gridId has been set. EventBus ticker events update the
 * current price label from the last stored bean, so they do nothing until pending data has
 * arrived.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.hide
import app.util.show
import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.bean.GridPendingPair
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridHangingOrderBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.view.MEmptyLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GridHangingOrderFragment : MvvmBaseFragment<FragmentGridHangingOrderBinding>() {
    /**
     * The view model is scoped to the activity, so this fragment shares one instance and its
     * LiveData with the activity's other fragments.
     */
    val viewModel: GridTradeViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(GridTradeViewModel::class.java)
    }
    /**
     * While this is null, pull-to-refresh starts no load.
     */
    var gridId: String? = null
    val adapter: GridPendingAdapter = object : GridPendingAdapter() {
        override fun convert(holder: GridPendingHolder, item: GridPendingPair) {
            // Price precision comes from the coin config for the bound bean's coin name. It falls
            // back to 4 when the bean, name or config is missing, and is set before super.convert
            // binds the row.
            holder.binding.pendingCount =
                binding.pendingBean?.coinName()?.let { CoinConfigManager.getCoinConfigByName(it) }?.pricePrecision
                    ?: 4
            super.convert(holder, item)
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_grid_hanging_order

    override fun initViewsAndEvents(view: View?) {
        // 默认展开
        binding.isCollapsed = false
        // Each emission replaces the whole list and stores the bean for later ticker updates
        // before ending the refresh.
        viewModel.gridDetailsPending.observe(viewLifecycleOwner){
            val list = it.toGridPendingPair()
            binding.pendingBean = it
            adapter.setNewData(list)
            refreshPendingView()
            requireView().findViewById<SwipeRefreshLayout>(R.id.sr_refresh).isRefreshing = false
        }
        // With no pending data, the section collapses and the empty tip replaces the list area.
        viewModel.gridDetailsPendingNull.observe(viewLifecycleOwner){
            binding.isCollapsed = true
            requireView().findViewById<MEmptyLayout>(R.id.emptyLayout).showEmpty(
                R.drawable.hyp_tiny_saas_ic_list_empty,
                resources.getString(R.string.hyp_tiny_saas_grid_pending_null_tip)
            )
            requireView().findViewById<LinearLayout>(R.id.ll_null).hide()
        }
        // An error from the view model only stops the refresh spinner.
        viewModel.errorLiveData.observe(viewLifecycleOwner){
            requireView().findViewById<SwipeRefreshLayout>(R.id.sr_refresh).isRefreshing = false
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        //设置下拉刷新监听
        requireView().findViewById<SwipeRefreshLayout>(R.id.sr_refresh)
            .setOnRefreshListener { gridId?.let { viewModel.loadGridDetailsPending(it) } }
        binding.side = ColorTheme.colorType
    }

    override fun isRegisterEventBus(): Boolean = true


    private fun refreshPendingView(){
        // A grid that is not running shows the empty tip even though its list data was already
        // set.
        binding.pendingBean?.let { bean ->
            if (bean.isRunning){
                requireView().findViewById<MEmptyLayout>(R.id.emptyLayout).hideEmpty()
                requireView().findViewById<LinearLayout>(R.id.ll_null).show()
            }else{
                requireView().findViewById<MEmptyLayout>(R.id.emptyLayout).showEmpty(
                    R.drawable.hyp_tiny_saas_ic_list_empty,
                    resources.getString(R.string.hyp_tiny_saas_grid_pending_null_tip)
                )
                requireView().findViewById<LinearLayout>(R.id.ll_null).hide()
            }
        }
        // If no config matches the contract symbol, the method returns early and the quantity text
        // keeps its old value.
        var symbolBeen = CoinConfigManager.getCoinConfigBySymbol(
            binding.pendingBean?.contractSymbol
        )?:return

        // The quantity is quantityPer times oneLotSize, floored to the decimal count of
        // oneLotSize's string. For example, 3 × 0.01 gives 0.03, shown with the decimals of
        // "0.01".
        view?.findViewById<TextView>(R.id.tvProfitRateByYearValue)?.text = NumberUtils.formatFloor(((binding.pendingBean?.quantityPer?:0.0)*symbolBeen.oneLotSize),
            NumberUtils.countDecimalsOfString(symbolBeen.oneLotSize.toString())
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent) {
        // Ticker events that arrive before any pending bean are ignored.
        val bean = binding.pendingBean?:return
        var data = CoinConfigManager.getTicker(bean.contractSymbol)
        // The label shows the ticker close, floored to the coin's price precision, which defaults
        // to 2 here. It shows "--" when there is no ticker or close.
        requireView().findViewById<TextView>(R.id.tvCurrentPriceValue).text =data?.close?.let { NumberUtils.formatFloor(it.toDouble(), binding.pendingBean?.coinName()?.let { CoinConfigManager.getCoinConfigByName(it) } ?.pricePrecision?:2).toString() }?:"--"
    }
}
