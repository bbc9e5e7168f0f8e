/*
 * Shows the user's spot watchlist or, when that list is empty, a list of recommended symbols with
 * an add button. reloadList decides which of the two adapters drives rvContent, using the symbols
 * stored in CollectManager and the configs from CoinConfigManager. When logged in, adding
 * recommendations goes through CollectViewModel, whose result comes back via batchSymbolsLiveData.
 * When logged out, they are stored in CollectManager and a CollectChangeEvent is posted, and both
 * paths end in reloadList. EventBus events rebuild or re-sort the watchlist, and the two header
 * labels cycle the adapter's sortType.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.hide
import app.util.show
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.event.CollectChangeEvent
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel
import io.lorravan.contract.sdk.tt.saas.collect.MarketRecommendAdapter
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager
import kotlinx.android.synthetic.main.fragment_spot_left.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 现货自选列表
 */
class SwitchSpotCollectionFragment : BaseFragment() {
    /**
     * Adapter for the saved watchlist; reloadList and refreshList fill it with filtered coin
     * configs.
     */
    val adapter: SpotSwitchPairAdapter by lazy {
        SpotSwitchPairAdapter(context, true)
    }

    /**
     * Built on first access, and this block also creates the footer button and stores it in
     * tvAddSelect, so that field stays null until this adapter is first read.
     */
    private val recommendAdapter: MarketRecommendAdapter by lazy {
        MarketRecommendAdapter(ArrayList(), 1).apply {
            tvAddSelect = TextView(this@SwitchSpotCollectionFragment.context).also {
                it.text = it.resources.getString(R.string.hyp_tiny_saas_add_select)
                it.setTextColor(it.resources.getColor(R.color.hyp_tiny_saas_daynight_enable_btn_txt_888c95))
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                it.background = it.resources.getDrawable(R.drawable.hyp_tiny_saas_selector_cor3_primary_btn)
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER
                layoutParams.topMargin = DensityUtils.dp2px(it.context, 20f)
                it.layoutParams = layoutParams
                val hpx = DensityUtils.dp2px(it.context, 45f)
                val vpx = DensityUtils.dp2px(it.context, 13f)
                it.setPadding(hpx, vpx, hpx, vpx)
            }
            addFooterView(tvAddSelect)
            // A tap toggles the row in selectedItems, and the footer button stays enabled only
            // while at least one item is selected.
            setOnItemClickListener { _, _, position: Int ->
                val item = getItem(position) ?: return@setOnItemClickListener
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item)
                } else {
                    selectedItems.add(item)
                }
                this@SwitchSpotCollectionFragment.recommendAdapter.notifyDataSetChanged()
                tvAddSelect?.isEnabled = selectedItems.isNotEmpty()
            }
            // When logged in, the selection is saved only after onCollectStateChanged reports
            // success. When logged out, it is stored right away, and the posted event returns here
            // through onCollectionChanged.
            tvAddSelect?.setOnClickListener {
                if (LoginManager.isLogin()) {
                    mViewModel.checkBatchSymbols(selectedItems, "spot")
                } else {
                    CollectManager.replaceItems(selectedItems, "spot")
                    EventBus.getDefault().post(CollectChangeEvent())
                }
            }
        }
    }

    /**
     * Footer of recommendAdapter; the safe calls in reloadList let it run before that adapter
     * exists.
     */
    private var tvAddSelect: TextView? = null

    val mViewModel: CollectViewModel by viewModels()

    override fun getContentViewId(): Int {
        return R.layout.fragment_spot_left
    }

    override fun initViewsAndEvents(rootView: View?) {
        mViewModel.batchSymbolsLiveData.observe(viewLifecycleOwner) { pair ->
            onCollectStateChanged(pair)
        }
        // The observer removes itself on its first delivery, so it reacts once per view, and a
        // null list leaves the screen unchanged.
        mViewModel.recommendSpotLiveData.observe(viewLifecycleOwner, object : Observer<List<String>?> {
            override fun onChanged(t: List<String>?) {
                mViewModel.recommendSpotLiveData.removeObserver(this)
                t?.let { items ->
                    CollectManager.setSpotRecommend(items)
                    // Reloads so the list reflects the recommendations just stored.
                    reloadList()
                }
            }
        })
        reloadList()
        // Cycles price sorting: -2 or any value above 2 becomes 1 (ascending), 1 becomes 2
        // (descending), and 2 becomes -2 (unsorted). For example, after a rise/fall sort at 4, one
        // tap gives 1. Other values such as 0 stay as they are, and the rise/fall icon is reset in
        // every case.
        tv_latest_transaction_price.setOnClickListener {
            if (adapter.sortType == -2 || adapter.sortType > 2) {
                adapter.sortType = 1
                iv_latest_transaction_price.setImageResource(R.drawable.hyp_tiny_saas_icon_sort_asc)
            } else if (adapter.sortType == 1) {
                adapter.sortType = 2
                iv_latest_transaction_price.setImageResource(R.drawable.hyp_tiny_saas_icon_sort_desc)
            } else if (adapter.sortType == 2) {
                adapter.sortType = -2
                iv_latest_transaction_price.setImageResource(R.drawable.hyp_tiny_saas_icon_sort_normal)
            }
            iv_rise_and_fall.setImageResource(R.drawable.hyp_tiny_saas_icon_sort_normal)
        }
        iv_latest_transaction_price.setOnClickListener {
            tv_latest_transaction_price.performClick()
        }
        // Cycles rise/fall sorting: any value below 3, -2 included, becomes 3 (ascending), 3
        // becomes 4 (descending), and 4 becomes -2. For example, from a price sort at 2, one tap
        // gives 3. The price icon is reset.
        tv_rise_and_fall.setOnClickListener {
            if (adapter.sortType == -2 || adapter.sortType < 3) {
                adapter.sortType = 3
                iv_rise_and_fall.setImageResource(R.drawable.hyp_tiny_saas_icon_sort_asc)
            } else if (adapter.sortType == 3) {
                adapter.sortType = 4
                iv_rise_and_fall.setImageResource(R.drawable.hyp_tiny_saas_icon_sort_desc)
            } else if (adapter.sortType == 4) {
                adapter.sortType = -2
                iv_rise_and_fall.setImageResource(R.drawable.hyp_tiny_saas_icon_sort_normal)
            }
            iv_latest_transaction_price.setImageResource(R.drawable.hyp_tiny_saas_icon_sort_normal)
        }
        iv_rise_and_fall.setOnClickListener {
            tv_rise_and_fall.performClick()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionChanged(event: CollectChangeEvent?) {
        reloadList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: SpotEvent.SpotListUIEvent?) {
        // Rebuilds the watchlist with the same offline and missing-config filtering as reloadList,
        // but leaves the layout manager, sortType and empty view untouched.
        adapter.setCoins(ArrayList(CollectManager.loadItems("spot").mapNotNull { CoinConfigManager.getCoinConfig(it) }.filter { it.status != "offline" }))
    }

    /**
     * Only results tagged "spot" are handled, with the second value read as a Boolean success
     * flag; on failure nothing is saved.
     */
    private fun onCollectStateChanged(pair: Pair<String, Any?>) {
        if (pair.first == "spot") {
            val isSuccess = pair.second as Boolean
            if (isSuccess) {
                CollectManager.replaceItems(recommendAdapter.selectedItems, "spot")
                reloadList()
            }
        }
    }

    private fun reloadList() {
        val coins = ArrayList<LorravanCoinsConfig>()
        val symbolItems = CollectManager.loadItems("spot").takeIf {
            it.isNotEmpty()
        }
        if (symbolItems != null) {
            // Symbols with no config are skipped and offline ones are dropped, so a non-empty
            // stored list can still end with the empty view shown.
            symbolItems.forEach {
                CoinConfigManager.getCoinConfig(it)?.let { config ->
                    if (config.status != "offline") {
                        coins.add(config)
                    }
                }
            }
            rvContent.layoutManager = LinearLayoutManager(this.context)
            rvContent.adapter = adapter
            // Each reload of the watchlist resets sorting to -2 (unsorted).
            adapter.sortType = -2
            // A zero change duration stops rows from animating when their data updates.
            rvContent.getItemAnimator()?.changeDuration = 0
            adapter.setCoins(coins)
            if (coins.size == 0) {
                view_empty.visibility = View.VISIBLE
            } else {
                view_empty.visibility = View.GONE
            }
            tvAddSelect?.hide()
        } else {
            val recommendItems = CollectManager.getSpotRecommend().takeIf {
                it.isNotEmpty()
            }
            if (recommendItems != null) {
                rvContent.layoutManager = LinearLayoutManager(this.context)
                rvContent.adapter = recommendAdapter
                rvContent.getItemAnimator()?.changeDuration = 0
                // Every recommendation starts selected, so the add button works without any taps.
                recommendAdapter.selectedItems.clear()
                recommendAdapter.selectedItems.addAll(recommendItems)
                recommendAdapter.setNewData(recommendItems)
                tvAddSelect?.show()
            } else {
                // With nothing to show, this requests recommendations, and recommendSpotLiveData
                // hands them to the observer set in initViewsAndEvents.
                mViewModel.loadRecommendSpot()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: SpotEvent.SpotListSocketEvent?) {
        // Socket updates re-sort the list only while the fragment is visible.
        if (isVisible) {
            adapter.refreshSort()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
