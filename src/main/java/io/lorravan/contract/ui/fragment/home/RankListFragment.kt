/*
 * Shows a sortable market ranking list. initViewsAndEvents builds a header with two sort controls
 * and a RecyclerView backed by MarketListAdapter, then fills it from CoinConfigManager. Header
 * clicks go to the presenter's toggle methods, and updateSortState, the view callback, swaps the
 * header icons and passes the sort state on to the adapter. Tapping a row posts a ChangeCoin
 * event, and a CoinListSwapEvent refreshes the adapter only while the list is on screen.
 */
package io.lorravan.contract.ui.fragment.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.lorravan.contract.R
import io.lorravan.contract.base.MvpBaseFragment
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.market.MarketListAdapter
import io.lorravan.contract.sdk.tt.saas.market.MarketListView
import io.lorravan.contract.sdk.tt.saas.market.MarketSortPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RankListFragment : MvpBaseFragment<MarketSortPresenter>(), MarketListView {


    companion object {
        /**
         * 创建排行列表页的fragment实例
         */
        fun newInstance(): RankListFragment {
            val bundle = Bundle()
            val fragment = RankListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var marketListAdapter: MarketListAdapter? = null
    private var header: View? = null
    private var riseAndFallIcon: ImageView? = null
    private var latestPriceIcon: ImageView? = null
    /**
     * Replaces the adapter data with a new mutable copy of CoinConfigManager's list; does nothing
     * if called before initViewsAndEvents has created the adapter.
     */
    fun setCoinList(data: List<LorravanCoinsConfig>?) {
        marketListAdapter?.setNewData(CoinConfigManager.getCoinConfigList().toMutableList())
    }

    override fun notifyDataChanged() {
        marketListAdapter?.notifyDataSetChanged()
    }

    override fun createPresenter(): MarketSortPresenter {
        return MarketSortPresenter().apply {
            attachView(this@RankListFragment)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_rank_list
    }

    /**
     * Returns the adapter's current rows, or null before the adapter exists.
     */
    override fun getData(): MutableList<LorravanCoinsConfig>? {
        return marketListAdapter?.data
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        header = View.inflate(context, R.layout.fragment_rank_list_header, null)
        marketListAdapter = MarketListAdapter().apply {
            // The header is the first adapter row, so it scrolls with the list and holds the sort
            // controls found below.
            setHeaderView(header)
        }
        val llayoutManager = LinearLayoutManager(context)
        llayoutManager.isAutoMeasureEnabled = false
        this.view?.findViewById<RecyclerView>(R.id.rvContent)?.run {
            layoutManager = llayoutManager
            adapter = marketListAdapter
            // With no item animator, data changes redraw rows without change animations.
            itemAnimator = null
            setHasFixedSize(true)
        }
        marketListAdapter?.setOnItemClickListener { _, _, position ->
            marketListAdapter?.getItem(position)?.let {
                EventBus.getDefault()
                    .post(BizEvent.Permanent.ChangeCoin(it.base, it.quote))
            }
        }
        riseAndFallIcon =
            header?.findViewById(io.bilian.saas.ai_analysis.R.id.iv_rise_and_fall)
        val tbRiseAndFall: View? =
            header?.findViewById(io.bilian.saas.ai_analysis.R.id.tv_rise_and_fall)
        latestPriceIcon =
            header?.findViewById(io.bilian.saas.ai_analysis.R.id.iv_latest_transaction_price)
        val tbLatestTrade: View? =
            header?.findViewById(io.bilian.saas.ai_analysis.R.id.tv_latest_transaction_price)
        riseAndFallIcon?.setOnClickListener { presenter.toggle24hSort() }
        // Tapping the text label forwards to its icon, so label and icon share one click path and
        // one toggle call.
        tbRiseAndFall?.setOnClickListener { riseAndFallIcon?.performClick() }
        latestPriceIcon?.setOnClickListener { presenter.toggleLatestSort() }
        tbLatestTrade?.setOnClickListener { latestPriceIcon?.performClick() }
        // Loads the initial list only after the adapter is attached to the RecyclerView.
        setCoinList(null)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun updateSortState(latestSort: Int, rateSort: Int) {
        // The sort values index the shared icon array, so they must stay within its bounds.
        riseAndFallIcon?.setImageResource(MarketSortPresenter.getSortIcons()[rateSort])
        latestPriceIcon?.setImageResource(MarketSortPresenter.getSortIcons()[latestSort])
        marketListAdapter?.updateSortState(latestSort, rateSort)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent?) { //数据刷新
        // Skips the refresh unless both this fragment and its parent, if it has one, are visible.
        if (!isVisible)
            return
        if (parentFragment != null && (parentFragment as Fragment).isVisible.not())
            return
        marketListAdapter?.refreshData(true)
    }
}
