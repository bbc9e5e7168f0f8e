/*
 * Shows a paged list of spot orders in one of two modes: open orders when `type` is 0, and order
 * history for any other value. The list loading, paging and adapter wiring come from
 * `SpotCurrentEntrustFragment`. `type` is read from the fragment arguments during setup. It then
 * decides which header filters appear, what each row's action text says, the empty-view text,
 * event-bus registration and which request load-more issues. Three bottom-sheet dialogs change the
 * order-type, side or status filter, update the matching header label and its colour, and then
 * call `onRefresh` to reload.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import io.lorravan.contract.common.bean.all.SpotEntrustBean
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.HeaderSpotEntrustHisBinding
import io.lorravan.contract.sdk.tt.saas.ui.dialog.CommBottomSelectDialog

class SpotEntrustHistoryFragment : SpotCurrentEntrustFragment() {
    companion object {
        /**
         * Stores `type` in the arguments under the key "type"; `initViewsAndEvents` and
         * `onLoadMore` read it back from there.
         */
        fun newInstance(type: Int): SpotEntrustHistoryFragment {
            return SpotEntrustHistoryFragment().apply {
                val bundle = Bundle()
                bundle.putInt("type", type)
                arguments = bundle
            }
        }
    }

    /**
     * Lazy because inflating needs `requireContext()`, which throws before the fragment is
     * attached. The single instance is returned by `createHeaderView` and later updated by the
     * dialogs and by `onLoadSuccess`.
     */
    val headerBinding by lazy {
        HeaderSpotEntrustHisBinding.inflate(
            LayoutInflater.from(requireContext())
        )
    }


    private fun showTypeFilterDialog() {

        // The order of entries must match the position mapping in the click listener and the
        // `selectedOrderType.index` used for the initial selection.
        val types = arrayListOf("")
        types.clear()
        types.add(getString(R.string.hyp_tiny_saas_all))
        types.add(getString(R.string.hyp_tiny_saas_spot_trade_market_order))
        types.add(getString(R.string.hyp_tiny_saas_spot_trade_limit_order))

        val dialog = CommBottomSelectDialog()
        dialog.setData(types)
        // Preselects the row for the current filter, which only works while enum indexes line up
        // with list positions.
        dialog.setSelect(selectedOrderType.index)
        dialog.itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->


            val orderType = when (position) {
                // Position 0 is All and 1 is Market; any other position, here only 2, falls to
                // `LIMIT`.
                0 -> OrderType.ALL
                1 -> OrderType.MARKET
                else -> OrderType.LIMIT
            }

            // Tapping the filter that is already active closes the flow without touching the label
            // or reloading.
            if (orderType == selectedOrderType) {
                return@OnItemClickListener
            }
            changeOrderType(orderType)
            headerBinding.tvFilterType.text = types[position]
            // Position 0 ("All") is drawn in the muted colour and any narrowing choice in the
            // darker colour, so an active filter stands out.
            headerBinding.tvFilterType.setTextColor(
                requireContext().getColor(
                    if (position == 0)
                        R.color.hyp_tiny_saas_color_878999
                    else
                        R.color.hyp_tiny_saas_daynightFF333333
                )
            )
            // Reloads after the filter state and label have changed, so the new request uses the
            // new filter.
            onRefresh()
        }
        // All three dialogs are shown with the same tag.
        dialog.show(childFragmentManager, "posType")
    }

    private fun showSideFilterDialog() {

        val types = arrayListOf("")
        types.clear()
        types.add(getString(R.string.hyp_tiny_saas_all))
        types.add(getString(R.string.hyp_tiny_saas_spot_buy))
        types.add(getString(R.string.hyp_tiny_saas_otc_bills_type_sell))

        val dialog = CommBottomSelectDialog()
        dialog.setData(types)
        dialog.setSelect(selectedSide.index)
        dialog.itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            headerBinding.tvFilterDir.text = types[position]

            val side = when (position) {
                0 -> EntrustSide.ALL
                1 -> EntrustSide.BUY
                else -> EntrustSide.SELL
            }
            // Reselecting the current side skips `changeSide` and the refresh.
            if (side == selectedSide) {
                return@OnItemClickListener
            }
            changeSide(side)
            headerBinding.tvFilterDir.setTextColor(
                requireContext().getColor(
                    if (position == 0)
                        R.color.hyp_tiny_saas_color_878999
                    else
                        R.color.hyp_tiny_saas_daynightFF333333
                )
            )
            onRefresh()
        }
        dialog.show(childFragmentManager, "posType")
    }

    private fun showStatusFilterDialog() {

        val types = arrayListOf("")
        types.clear()
        types.add(getString(R.string.hyp_tiny_saas_all))
        types.add(getString(R.string.hyp_tiny_saas_spot_history_filter_status_1))
            types.add(getString(R.string.hyp_tiny_saas_spot_history_filter_status_2))
        types.add(getString(R.string.hyp_tiny_saas_spot_history_filter_status_3))

        val dialog = CommBottomSelectDialog()
        dialog.setData(types)
        dialog.setSelect(selectedStatus.index)
        dialog.itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->


            val status = when (position) {
                0 -> EntrustStatus.ALL
                1 -> EntrustStatus.CANCELED
                2 -> EntrustStatus.TRANSACTED
                else -> {
                    EntrustStatus.PART_FILLED_CANCELED
                }
            }

            if (status == selectedStatus) {
                return@OnItemClickListener
            }
            changeStatus(status)
            headerBinding.tvFilterStatus.text = types[position]
            headerBinding.tvFilterStatus.setTextColor(
                requireContext().getColor(
                    if (position == 0)
                        R.color.hyp_tiny_saas_color_878999
                    else
                        R.color.hyp_tiny_saas_daynightFF333333
                )
            )
            onRefresh()
        }
        dialog.show(childFragmentManager, "posType")
    }

    override fun initViewsAndEvents(rootView: View?) {
        // Assigned before `super.initViewsAndEvents`, so `type` already holds the argument value
        // during that call; missing arguments give 0, the open-orders mode.
        type = arguments?.getInt("type") ?: 0
        super.initViewsAndEvents(rootView)
    }

    /**
     * Only the open-orders instance registers for the event bus; history lists do not.
     */
    override fun isRegisterEventBus(): Boolean {
        return type == 0
    }

    // 0 shows the open orders; any other value shows the order history
    private var type: Int = 0

    /**
     * Changes only the field; `onLoadMore` reads the `"type"` argument instead, so the two can
     * disagree after this call.
     */
    fun setType(type: Int) {
        this.type = type
    }

    fun getType(): Int {
        return type
    }

    /**
     * With argument 0 the parent's loading is used. Otherwise history is requested with
     * `pageSize`, `curPage`, the order-type and status filter values, and the `timeFilter` bounds.
     * The bounds are both null when no time filter is set, and the side filter is not sent.
     */
    override fun onLoadMore(page: Int) {
        val mType = arguments?.getInt("type") ?: 0
        if (mType == 0) {
            super.onLoadMore(page)
        } else {
            tradeViewModel.requestHistoryEntrust(
                pageSize,
                curPage,
                selectedOrderType.value,
                selectedStatus.value,
                timeFilter?.first,
                timeFilter?.second
            )
        }
    }

    /**
     * The message text depends on `type`. The login state chooses which of the two texts is
     * visible: the no-data text when logged in, the login prompt otherwise.
     */
    override fun createEmptyView() {
        val emptyView: View = LayoutInflater.from(requireContext())
            .inflate(R.layout.view_spot_empty, listBinding.recyclerView, false)
        val mEmptyViewTxtTv = emptyView.findViewById<TextView>(R.id.tvNoData)
        val noLoginText = emptyView.findViewById<TextView>(R.id.tvNoLogin)
        mEmptyViewTxtTv.setText(
            if (type == 0) R.string.hyp_tiny_saas_spot_no_open_orders else R.string.hyp_tiny_saas_option_kline_nodata
        )
        noLoginText.setText(R.string.hyp_tiny_saas_logined_can_see)
        if (LoginManager.isLogin()) {
            mEmptyViewTxtTv.visibility = View.VISIBLE
            noLoginText.visibility = View.GONE
        } else {
            mEmptyViewTxtTv.visibility = View.GONE
            noLoginText.visibility = View.VISIBLE
        }
        listAdapter.setEmptyView(emptyView)
    }


    /**
     * Each bound row gets a new `SpotEntrustItemViewModel`. Open orders show a cancel label and a
     * visible cancel control. History rows show the bean's state description and hide the cancel
     * control.
     */
    override fun createAdapter(): CurrentEntrustAdapter {
        val model = tradeViewModel
        return object : CurrentEntrustAdapter(model) {
            override fun convert(holder: CurrentSpotEntrustHolder, item: SpotEntrustBean) {
                val binding = holder.binding
                binding.setViewModel(viewModel)
                val itemViewModel = SpotEntrustItemViewModel(requireContext(), item)
                itemViewModel.setActionText(
                    if (type == 0) itemViewModel.context
                        .getString(R.string.hyp_tiny_saas_cancel_order) else itemViewModel.bean
                        .getStateDesc()
                )
                itemViewModel.setCancelVisible(type == 0)
                binding.setPlanItem(itemViewModel)
            }
        }
    }

    /**
     * After the parent handles the page, open-orders mode shows "cancel all" only while the
     * adapter holds at least one row; an empty result hides it.
     */
    override fun onLoadSuccess(list: List<SpotEntrustBean>?) {
        super.onLoadSuccess(list)
        if (type == 0) {
            if (listAdapter.data.size > 0) {
                headerBinding.cancelAllLayout.visibility = View.VISIBLE
            } else {
                headerBinding.cancelAllLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Open-orders mode keeps the side filter and "cancel all" and hides the type and status
     * filters; history mode does the reverse. Click listeners are attached to all four views in
     * both modes, but only the visible ones can be tapped.
     */
    override fun createHeaderView(): ViewBinding {

        if (type == 0) {
            headerBinding.tvFilter1.visibility = View.GONE
            headerBinding.tvFilterType.visibility = View.GONE
            headerBinding.tvFilter3.visibility = View.GONE
            headerBinding.tvFilterStatus.visibility = View.GONE
        } else {
            headerBinding.tvFilter2.visibility = View.GONE
            headerBinding.tvFilterDir.visibility = View.GONE
            headerBinding.cancelAllLayout.visibility = View.GONE
        }
        headerBinding.tvFilterType.setOnClickListener {
            showTypeFilterDialog()
        }
        headerBinding.tvFilterDir.setOnClickListener {
            showSideFilterDialog()
        }
        headerBinding.tvFilterStatus.setOnClickListener {
            showStatusFilterDialog()
        }
        headerBinding.cancelAllLayout.setOnClickListener {
            cancelAllOrders()
        }
        return headerBinding
    }

    /**
     * Paging and pull-to-refresh are both on in either mode.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
