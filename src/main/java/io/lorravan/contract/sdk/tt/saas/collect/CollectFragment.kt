/*
 * The rows come from filtering the coins handed to setCoinList against CollectManager's cached
 * favourites for the chosen market. showCollected redoes that filter on every trigger: view setup,
 * a new coin list, a logged-out refresh and each update of the view model's favourites list. When
 * logged in, onRefresh asks CollectViewModel to load the favourites from the server, and its
 * LiveData update reruns the filter.
 */
package io.lorravan.contract.sdk.tt.saas.collect

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.sdk.tt.saas.AppHelper
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager
import io.lorravan.contract.sdk.tt.saas.market.MarketListAdapter
import org.greenrobot.eventbus.EventBus

/**
 * The favourite coins of the home page: of the coins set through setCoinList, those in the
 * favourites (coinTradeType 1 spot, else contract) whose name holds searchText, at most maxShowNum,
 * with live prices. A tap switches the contract page to the coin; collectChangeCallBack hears
 * whether the list is empty after each fill.
 */
class CollectFragment : BaseFragment() {

    companion object {
        fun newInstance(coinTradeType: Int, searchText: String, maxShowNum: Int,
                        collectChangeCallBack: ((Boolean) -> Unit)?): CollectFragment {
            return CollectFragment().apply {
                arguments = Bundle().apply {
                    putInt("coinTradeType", coinTradeType)
                    putString("searchText", searchText)
                    putInt("maxShowNum", maxShowNum)
                }
                this.collectChangeCallBack = collectChangeCallBack
            }
        }
    }

    private var collectChangeCallBack: ((Boolean) -> Unit)? = null
    private var coins: List<LorravanCoinsConfig> = emptyList()
    private val adapter = MarketListAdapter()
    private val viewModel by lazy { ViewModelProvider(this).get(CollectViewModel::class.java) }

    /**
     * Any coinTradeType other than 1 means contract, including a missing one, which getInt reads
     * as 0.
     */
    private val bizType get() =
        if (arguments?.getInt("coinTradeType") == 1) CollectManager.SPOT else CollectManager.CFD

    override fun getContentViewId(): Int = R.layout.fragment_rank_list

    override fun initViewsAndEvents(view: View?) {
        view?.findViewById<RecyclerView>(R.id.rvContent)?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CollectFragment.adapter
            itemAnimator = null
        }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let {
                EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(it.base, it.quote))
            }
        }
        // The emitted value is unused; the rows are rebuilt from CollectManager's cache.
        viewModel.collectListLiveData.observe(viewLifecycleOwner) { showCollected() }
        showCollected()
    }

    fun setCoinList(list: List<LorravanCoinsConfig>?) {
        coins = list ?: emptyList()
        showCollected()
    }

    /** Loads the favourites from the server when logged in; the list follows when they arrive. */
    fun onRefresh() {
        if (AppHelper.isLoggedIn()) {
            viewModel.loadCollectList(bizType)
        } else {
            showCollected()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Rows are refreshed each time the fragment is shown again.
        if (!hidden) adapter.refreshData(false)
    }

    private fun showCollected() {
        val collected = CollectManager.getCachedItems(bizType).map { it.lowercase() }
        val searchText = arguments?.getString("searchText").orEmpty()
        // 6 applies only when there are no arguments at all; a bundle without the key gives 0 and
        // so no rows.
        val maxShowNum = arguments?.getInt("maxShowNum") ?: 6
        // Favourite and coin names are both lowercased and the search ignores case, so an empty
        // search matches every favourite. With favourites BTC and ETH, coins btc, eth and xrp,
        // search "e" and maxShowNum 6, only eth is shown.
        val rows = coins.filter { it.name != null && collected.contains(it.name.lowercase()) && it.name.contains(searchText, true) }
            .take(maxShowNum)
        adapter.setNewData(rows.toMutableList())
        collectChangeCallBack?.invoke(rows.isEmpty())
    }
}
