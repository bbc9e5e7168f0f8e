/*
 * Shows a paged list of grid trading strategies, with an optional header that filters by contract
 * and by date range, and actions on each row for its grid. The filter dialogs write startTime,
 * endTime and contractSymbol and then call onRefresh, which resets to the first page and calls the
 * subclass's requestData. Row actions go through a GridTradeViewModel shared by the whole
 * activity. Its LiveData results, and EventBus events for login state, position changes, TP/SL
 * changes and tickers, trigger a reload or redraw rows in place.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.history

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import app.util.hide
import app.util.show

import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.common.dialog.SelectDateRangeDialog
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.event.GridChangeLSTP
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.manager.ContractData
import io.lorravan.contract.sdk.tt.saas.AppHelper
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ItemCurrentGridPolicyBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.PermanentKlineActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog.GridChangeMarginDialog
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog.GridTPSLDialogFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details.GridStrategyDetailsActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.sdk.tt.saas.ui.dialog.select.SelectContractDialog
import io.lorravan.contract.util.ConfirmDialog

import java.util.Locale

import io.lorravan.contract.common.event.LoginStateEvent

import kotlinx.android.synthetic.main.layout_grid_list_header.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply the tab status, which header filters are visible, and requestData. The filter
 * fields here are always set before onRefresh runs, so a request made after a filter change sees
 * the new values.
 */
abstract class GridPolicyBaseFragment : MvvmListBaseFragment<GridDetailsBean, ItemCurrentGridPolicyBinding, GridPolicyHolder>() {
    var startTime: Long? = null
    var endTime: Long? = null
    /**
     * Both views are assigned only inside the topView getter. onContractSelected writes to
     * tvCoinName, so it relies on that getter having run with the coin name filter shown.
     */
    lateinit var ivTimeFilter: View
    lateinit var tvCoinName: TextView
    var showCancel = true
    var posType: Int? = null
    var contractSymbol: String? = null
    /**
     * Remembers the last picked position so the contract dialog opens with it preselected.
     */
    private var configSelectIndex = 0
    private fun showContractDialog() {
        val dialog = SelectContractDialog()
        dialog.setSelect(configSelectIndex)
        dialog.itemClickListener = android.widget.AdapterView.OnItemClickListener { _, _, position, _ ->
            configSelectIndex = position
            // The row's label from the dialog's list is passed on and becomes the header text; a
            // null list gives a null label.
            onContractSelected(position, dialog.list?.get(position))
        }
        dialog.show(childFragmentManager, "contract")
    }

    abstract fun isCoinNameVisible(): Boolean
    abstract fun isTimeFilterVisible(): Boolean
    private fun showTimeDialog() {
        val dialog = SelectDateRangeDialog().apply {
            setDateSelectListener { start, end ->
                onDateSelect(start, end)
            }
        }
        dialog.show(childFragmentManager, "time")
    }

    fun onContractSelected(position: Int, contract: String?) {
        // Position 0 is the "all contracts" entry, which is also the header's initial text, so the
        // real symbols are offset by one. For example, position 3 reads symbolList[2]; if its name
        // is "BTC", contractSymbol becomes "btcusdt".
        if (position == 0x00) {
            contractSymbol = null
        } else {
            val coinsConfig = ContractData.symbolList.get(position - 1)
            contractSymbol = coinsConfig.name.lowercase(Locale.getDefault()) + "usdt"
        }
        tvCoinName.text = contract
        onRefresh()
    }

    fun onDateSelect(startTime: Long?, endTime: Long?) {
        this.startTime = startTime
        this.endTime = endTime
        onRefresh()
    }

    /**
     * Each read inflates a fresh header and rebinds both lateinit views to it. When neither filter
     * is visible it returns null, and those views stay unassigned.
     */
    override val topView: View? get() {
        if (!isCoinNameVisible() && !isTimeFilterVisible()) {
            return null
        }

        val view = View.inflate(requireContext(), R.layout.layout_grid_list_header, null)
        if (isCoinNameVisible()) {
            view.tvCoinName.visibility = View.VISIBLE
        } else {
            view.tvCoinName.visibility = View.GONE
        }
        if (isTimeFilterVisible()) {
            view.ivTimeFilter.visibility = View.VISIBLE
        } else {
            view.ivTimeFilter.visibility = View.GONE
        }
        view.tvCoinName.text = getString(R.string.hyp_tiny_saas_contact_all)
        view.tvCoinName.setOnClickListener { showContractDialog() }
        view.ivTimeFilter.setOnClickListener { showTimeDialog() }
        ivTimeFilter = view.ivTimeFilter
        tvCoinName = view.tvCoinName
        return view
    }

    /**
     * Scoped to the activity, so other fragments in the same activity share it. It is created on
     * first use, which needs the fragment to be attached.
     */
    protected val viewModel: GridTradeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GridTradeViewModel::class.java)
    }


    override fun createAdapter(): MvvmAdapter<GridDetailsBean, ItemCurrentGridPolicyBinding, GridPolicyHolder> {
        return object : MvvmAdapter<GridDetailsBean, ItemCurrentGridPolicyBinding, GridPolicyHolder>(R.layout.item_current_grid_policy) {
            override fun convert(holder: GridPolicyHolder, item: GridDetailsBean) {
                super.convert(holder, item)
                holder.binding.apply {
                    ivShare.setOnClickListener {
                        // Drops a tap that follows another too quickly, so the share sheet is not
                        // opened twice.
                        if (ClickGuard.isRapidClick()) return@setOnClickListener
                        AppHelper.instance.shareGridPolicy(requireActivity(), binding.recyclerView, item)
                    }
                    tvStopPolicy.setOnClickListener {
                        if (ClickGuard.isRapidClick()) return@setOnClickListener
                        val commonDialogUtil = ConfirmDialog()
                        // The prompt names the pair as the uppercased coin plus "/USDT". On
                        // confirm, the stop is sent only if the grid has an id, and the observer
                        // of stopGridPolicy then reloads the list.
                        commonDialogUtil.showConfirmDialog(mContext, getString(R.string.hyp_tiny_saas_grid_stop_policy), getString(R.string.hyp_tiny_saas_grid_stop_policy_tip, "${item.getCoinName()?.uppercase(Locale.getDefault())}/USDT"), getString(R.string.hyp_tiny_saas_cancel), getString(R.string.hyp_tiny_saas_confirm)) { button ->
                            when (button.id) {
                                R.id.tv_no -> {
                                    commonDialogUtil.dismiss()
                                }

                                R.id.tv_yes -> {
                                    commonDialogUtil.dismiss()
                                    item.gridID()?.let { viewModel.stopGridPolicy(it) }
                                }
                            }
                        }
                    }
                    tvAdjustMargin.setOnClickListener {
                        if (ClickGuard.isRapidClick()) return@setOnClickListener
                        val dialog = GridChangeMarginDialog()
                        // The dialog gets the holder's bound bean. The callback reads the grid id
                        // again from the holder when the dialog returns, and sends the amount as a
                        // string to transferIn or transferOut depending on direction.
                        val bean = holder.binding.bean!!
                        dialog.setData(bean)
                        dialog.callback = { isTransferIn, amount ->
                            holder.binding.bean?.gridID()?.let { gridId ->
                                if (isTransferIn) viewModel.transferIn(gridId, "$amount")
                                else viewModel.transferOut(gridId, "$amount")
                            }
                            dialog.dismiss()
                        }
                        dialog.show(childFragmentManager, "GridChangeMarginDialog")
                    }
                    ivKline.setOnClickListener {
                        if (ClickGuard.isRapidClick()) return@setOnClickListener
                        val bean = holder.binding.bean
                        // Builds a (base, quote) pair by removing "usdt" and lowercasing, so
                        // "btcusdt" becomes ("btc", "usdt"). A missing bean or symbol gives an
                        // empty base.
                        val pair =
                                Pair(bean?.getContractSymbol()?.replace("usdt", "", false)?.lowercase(Locale.ROOT) ?: "", "usdt")
                                PermanentKlineActivity.start(requireActivity(), pair,
                                    1)
                    }
                    // The text label forwards to the icon, so the click guard and the navigation
                    // live in one place.
                    tvKline.setOnClickListener { ivKline.performClick() }
                    tvTpsl.setOnClickListener {
                        if (ClickGuard.isRapidClick()) return@setOnClickListener
                        showTpslDialog(item)
                    }
                    ivTpsl.setOnClickListener {
                        if (ClickGuard.isRapidClick()) return@setOnClickListener
                        showTpslDialog(item)

                    }
                    root.setOnClickListener {
                        if (ClickGuard.isRapidClick()) return@setOnClickListener
                        item.gridID()?.let { gridId1 ->
                            GridStrategyDetailsActivity.start(
                                requireContext(), gridId1, item.isRunning(), item.getContractSymbol()
                            )
                        }
                    }

                    // The K-line entry is shown only on the current-strategies tab. The tint and
                    // the margin label are set only in that branch.
                    if (tabType == GridTradeViewModel.GridStatus.CURRENT) {
                        tvKline.visibility = View.VISIBLE
                        ivKline.visibility = View.VISIBLE
                        ivKline.setColorFilter(requireContext().getColor(R.color.hyp_tiny_saas_color_888c95))
                        tvAdjustMargin.text = getString(R.string.hyp_tiny_saas_adjust_margin_title)
                    } else {
                        tvKline.visibility = View.GONE
                        ivKline.visibility = View.GONE
                    }
                }

            }
        }.apply {
            setEnableLoadMore(false)
        }
    }

    fun showTpslDialog(bean: GridDetailsBean) {
        // Falls back to 2 decimals when the coin name, its config or its precision is missing.
        val pricePrecision = bean.getCoinName()?.let { ContractData.getCoinConfig(it)?.pricePrecision ?: 2 } ?: 2
        // The two price arguments are ordered by direction: for SHORT, stop profit comes before
        // stop loss, otherwise stop loss comes first. The callback reverses the same mapping, so
        // each returned value goes back to the field it came from. The request is sent only when
        // getSettleAndFeeVO is not null, and its gridId is used. The coinPrice value is not used.
        GridTPSLDialogFragment.newInstance(pricePrecision,
            bean.getDirectionId(),
            bean.getLowestPrice(),
            bean.getHighestPrice(),
            if (bean.getDirectionId() == GridDirection.SHORT.direction) bean.getStopProfit() else bean.getStopLoss(),
            if (bean.getDirectionId() == GridDirection.SHORT.direction) bean.getStopLoss() else bean.getStopProfit(),
            1) { coinPrice, stopProfit, stopLoss ->
            bean.getSettleAndFeeVO()?.apply {
                viewModel.updateStopProfitLoss(
                    gridId,
                    if (bean.getDirectionId() == GridDirection.SHORT.direction) stopLoss?.toString() else stopProfit?.toString(),
                    if (bean.getDirectionId() == GridDirection.SHORT.direction) stopProfit?.toString() else stopLoss?.toString()
                )
            }
        }.show(childFragmentManager, "GridTPSLDialogFragment")
    }

    abstract fun requestData()

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
            it.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_block)!!)
        }
    }

    override val PAGE_SIZE: Int = 20
    // a refresh that overlaps another (a stop's result, a position change) gets page 1 twice: the later reply is
    // appended as the next page, so its grids are told apart by id
    override val distinctSelector: ((GridDetailsBean) -> Any)? get() = { it.gridID() ?: it }
    override fun isLoadMoreEnabled(): Boolean = true
    override fun isRefreshEnabled(): Boolean = true
    /**
     * Rebuilds the empty view and picks the "no data" or the "not logged in" message from the
     * current login state. It runs again on login changes so the message stays correct.
     */
    override fun onPreRefresh() {
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_spot_empty, null, false)
        val tvNoData = emptyView.findViewById<TextView>(R.id.tvNoData)
        val tvNoLogin = emptyView.findViewById<TextView>(R.id.tvNoLogin)
        adapter?.apply {
            if (AppHelper.isLoggedIn()) {
                tvNoData.show()
                tvNoLogin.hide()
            } else {
                tvNoData.hide()
                tvNoLogin.show()
            }
            setEmptyView(emptyView)
        }
    }


    protected abstract var tabType: GridTradeViewModel.GridStatus

    /**
     * The observers are tied to the view lifecycle. Each completed stop, TP/SL change or transfer
     * reloads from page 1, and transfers also ask for a balance refresh and show a success toast.
     */
    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        viewModel.stopGridPolicy.observe(viewLifecycleOwner, Observer { onRefresh() })
        viewModel.stopProfitChange.observe(viewLifecycleOwner, Observer { onRefresh() })
        viewModel.gridTransferIn.observe(viewLifecycleOwner, Observer {
            EventBus.getDefault().post(BizEvent.Permanent.RefreshUserBalanceEvent())
            onRefresh()
            AppHelper.instance.showToast(getString(R.string.hyp_tiny_saas_setting_success), Toast.LENGTH_SHORT)
        })
        viewModel.gridTransferOut.observe(viewLifecycleOwner, Observer {
            EventBus.getDefault().post(BizEvent.Permanent.RefreshUserBalanceEvent())
            onRefresh()
            AppHelper.instance.showToast(getString(R.string.hyp_tiny_saas_setting_success), Toast.LENGTH_SHORT)
        })
    }

    override fun isRegisterEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccessOrLoginOutEvent(eventSaas: LoginStateEvent) {
        // The empty view is switched first, so a login reloads data and a logout just clears the
        // rows without any request.
        onPreRefresh()
        if (eventSaas.state == LoginStateEvent.LoginState.LOGIN_IN) {
            // 登录成功
            onRefresh()
        } else if (eventSaas.state == LoginStateEvent.LoginState.LOGIN_OFF) {
            // 登出
            adapter.replaceData(arrayListOf())
        }
    }

    /**
     * The page number is not forwarded; requestData is called the same way as for a refresh.
     */
    override fun onLoadMore(page: Int) {
        requestData()
    }

    @CallSuper
    override fun onRefresh() {
        if (isRefreshEnabled()) {
            binding.srRefresh.isRefreshing = true
        }
        curPage = DEFAULT_FRESH_PAGE
        if (AppHelper.isLoggedIn()) {
            requestData()
        } else {
            binding.srRefresh.isRefreshing = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(event: PositionChangeScoketEvent?) {
        // Waits one second before reloading, after a position change arrives from the socket.
        requireView().postDelayed({ onRefresh() }, 1000L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLSTP(event: GridChangeLSTP) {
        onRefresh()
    }


    /**
     * Clears the live-price flag on every row and redraws them all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent) {
        val data = adapter.getData()
        for (bean in data) {
            bean.isStrategyDealPrice = false
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSingleTickerEvent(event: LorravanPermanentScoketEvent) {
        val data = adapter.getData()
        data.forEachIndexed { index, gridDetailsBean ->
            if (event.base == gridDetailsBean.getCoinName()) {
                gridDetailsBean.setNewestDealPrice(event.data.last)
                gridDetailsBean.isStrategyDealPrice = true
                adapter.notifyItemChanged(index)
            }
        }
    }

}
