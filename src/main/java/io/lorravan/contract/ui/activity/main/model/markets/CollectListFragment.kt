/*
 * Shows a market's favourite pairs or, while there are none, a grid of recommended coins to add.
 * initViewsAndEvents builds both adapters and the CollectViewModel, and refreshCollectList then
 * picks the adapter from CollectManager's cache. Every later change, whether the server list
 * loading, a batch add answer or a CollectChangeEvent, goes back through refreshCollectList.
 * Subclasses supply the coin type, sorting, recommendations, pair mapping and loading, and
 * onResume fetches the favourites again. selected is shared state: the recommend adapter shows it,
 * taps toggle it, and the add button stores it.
 */
package io.lorravan.contract.ui.activity.main.model.markets

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.CollectChangeEvent
import io.lorravan.contract.common.event.GoMarketEvent
import io.lorravan.contract.common.utlis.MarketValueSelector
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel
import io.lorravan.contract.sdk.tt.saas.collect.MarketRecommendAdapter
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager
import io.lorravan.contract.ui.fragment.home.LimitMarketListAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 自选列表基类：合约(coinType 2)、现货(coinType 1)收藏的交易对，带实时价格，最多 maxShowNum 条。
 * The favourites are kept by CollectManager; with none, the recommended coins are offered ticked,
 * and "add" stores them (through the server when logged in). A tapped pair opens its k-line page.
 */
abstract class CollectListFragment : BaseFragment() {

    private var viewModel: CollectViewModel? = null
    private var marketAdapter: LimitMarketListAdapter? = null
    private var recommendAdapter: MarketRecommendAdapter? = null
    private var rvContent: RecyclerView? = null
    private var tvAddSelect: TextView? = null
    private var collectChangeCallBack: ((Boolean) -> Unit)? = null
    /**
     * Holds the recommended coins ticked for adding; refreshCollectList refills it with every
     * recommendation, so all of them start ticked.
     */
    private val selected = ArrayList<String>()

    /** "cfd" for contracts, "spot" for spot: the favourites' type in CollectManager and on the server. */
    protected val collectListType get() = if (getCoinType() == 2) CollectManager.CFD else CollectManager.SPOT

    abstract fun getCoinType(): Int

    abstract fun getSortHelper(): MarketValueSelector

    /** The recommended coins, offered while nothing is collected. */
    abstract fun getFilteredItems(): List<String>?

    abstract fun mapToCoinPairs(items: List<String>): List<Pair<String, String?>>?

    /** Loads the user's favourites from the server. */
    abstract fun fetchCollectList()

    /** Loads the recommended coins. */
    abstract fun reloadCollectList()

    abstract fun openSpotKline(coinPair: Pair<String, String>)

    protected fun collectViewModel() = viewModel

    protected fun limitMarketAdapter() = marketAdapter

    protected fun listAdapter() = recommendAdapter

    fun setCollectChangeCallBack(callBack: (Boolean) -> Unit) {
        collectChangeCallBack = callBack
    }

    /**
     * True when the cache holds no favourites of this list's type; it reads the cache as it stands
     * and does not wait for fetchCollectList.
     */
    fun isEmpty() = CollectManager.getCachedItems(collectListType).isEmpty()

    /** Sorts by column sortType (1 volume, 2 price, 3 change) and returns the column's icon. */
    fun getCollectIcon(sortType: Int): Int {
        // The icon is read after setSortType and the redraw, so it belongs to the column just
        // chosen.
        getSortHelper().setSortType(sortType)
        refreshCollectList()
        return getSortHelper().currentSortIcon()
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun getContentViewId(): Int = R.layout.fragment_collect_list

    override fun initViewsAndEvents(view: View?) {
        rvContent = view?.findViewById(R.id.rvContent)
        tvAddSelect = view?.findViewById(R.id.tvAddSelect)
        val args = requireArguments()
        // The adapter gets the coin type and the "maxShowNum" argument; a missing argument reads
        // as 0.
        marketAdapter = LimitMarketListAdapter(getCoinType(), args.getInt("maxShowNum"), false).apply {
            // A pair with a null quote opens with "usdt", so (btc, null) becomes (btc, usdt).
            setOnItemClickListener { _, _, position ->
                getItem(position)?.let { openSpotKline(Pair(it.first, it.second ?: "usdt")) }
            }
            if (args.getBoolean("needMore")) {
                addFooterView(layoutInflater.inflate(R.layout.fragment_rank_list_footer, null).also {
                    // GoMarketEvent gets 0 for spot (coinType 1) and 1 for any other type.
                    it.setOnClickListener { EventBus.getDefault().post(GoMarketEvent(if (getCoinType() == 1) 0 else 1)) }
                })
            }
        }
        recommendAdapter = MarketRecommendAdapter(selected, getCoinType()).apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position) ?: return@setOnItemClickListener
                // remove returns false when the item was not ticked, so one tap toggles it: ticked
                // items untick, and others tick.
                if (!selected.remove(item)) selected.add(item)
                notifyItemChanged(position)
                // The add button is usable only while at least one coin is ticked.
                tvAddSelect?.isEnabled = selected.isNotEmpty()
            }
        }
        viewModel = ViewModelProvider(this).get(CollectViewModel::class.java).apply {
            collectListLiveData.observe(viewLifecycleOwner) { refreshCollectList() }
            batchSymbolsLiveData.observe(viewLifecycleOwner) {
                // The local cache is replaced only when the batch answer's second value is true,
                // but the change event is posted either way, so the list redraws.
                if (it.second) CollectManager.replaceItems(ArrayList(selected), collectListType)
                EventBus.getDefault().post(CollectChangeEvent())
            }
        }
        tvAddSelect?.setOnClickListener {
            if (LoginManager.isLogin()) {
                // When logged in, the ticked coins go to the server first and the cache is updated
                // in the batchSymbolsLiveData observer; when logged out, they replace the cache
                // directly.
                viewModel?.checkBatchSymbols(selected, collectListType)
            } else {
                // The cache gets a copy, not the selected list that refreshCollectList clears and
                // refills.
                CollectManager.replaceItems(ArrayList(selected), collectListType)
                EventBus.getDefault().post(CollectChangeEvent())
            }
        }
        // Draws from whatever the cache holds now, before the recommended coins are asked for.
        refreshCollectList()
        reloadCollectList()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so favourites changed elsewhere are loaded again.
        fetchCollectList()
    }

    /** Shows the favourites, or the recommended coins while there are none, and reports which. */
    protected fun refreshCollectList() {
        // Does nothing until initViewsAndEvents has found the list view.
        val rv = rvContent ?: return
        val collected = CollectManager.getCachedItems(collectListType)
        if (collected.isEmpty()) {
            val recommend = getFilteredItems().orEmpty()
            // Each redraw resets the ticks to every recommended coin, dropping earlier untick
            // taps.
            selected.clear()
            selected.addAll(recommend)
            recommendAdapter?.setNewData(recommend.toMutableList())
            // The layout manager is replaced only when the adapter changes, so a redraw of the
            // same list keeps its current layout manager.
            if (rv.adapter != recommendAdapter) {
                rv.layoutManager = GridLayoutManager(requireContext(), 2)
                rv.adapter = recommendAdapter
            }
            // If there are no recommendations either, the add button is hidden.
            tvAddSelect?.visibility = if (recommend.isEmpty()) View.GONE else View.VISIBLE
            tvAddSelect?.isEnabled = selected.isNotEmpty()
        } else {
            tvAddSelect?.visibility = View.GONE
            if (rv.adapter != marketAdapter) {
                rv.layoutManager = LinearLayoutManager(requireContext())
                rv.adapter = marketAdapter
            }
            marketAdapter?.setNewData(mapToCoinPairs(collected))
        }
        // The callback gets true while recommendations are shown and false while favourites are.
        collectChangeCallBack?.invoke(collected.isEmpty())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectChanged(event: CollectChangeEvent) {
        refreshCollectList()
    }

    companion object {
        /** coinType 2 makes the contract list, else the spot list. */
        fun create(coinType: Int, maxShowNum: Int, needMore: Boolean): CollectListFragment {
            // Any coinType other than 2, for example 1, gives the spot list.
            val fragment = if (coinType == 2) ContractCollectListFragment() else SpotCollectListFragment()
            fragment.arguments = Bundle().apply {
                putInt("maxShowNum", maxShowNum)
                putBoolean("needMore", needMore)
            }
            return fragment
        }
    }
}
