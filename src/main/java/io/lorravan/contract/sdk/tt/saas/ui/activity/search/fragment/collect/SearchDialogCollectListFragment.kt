/*
 * Shows the user's collected market pairs of one market type inside the search dialog. When the
 * shown window is empty and there is no search text, the same RecyclerView switches to a
 * two-column grid of recommended coins that can be added in one batch. refreshList does most of
 * the work: it reads CollectManager's cache, then picks the layout, adapter and decoration.
 * EventBus events, coin-config changes and the view model's recommend LiveData all lead into
 * refreshList. initViewsAndEvents must run before any refresh, because it builds both adapters,
 * the add button and the view model that refreshList and the sort icons use.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.collect

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastUtils
import app.util.hide
import app.util.show
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean
import io.lorravan.contract.common.event.CollectChangeEvent
import io.lorravan.contract.common.event.GoMarketEvent
import io.lorravan.contract.common.event.SearchDialogSearchKeyChangeEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.ResourceUtils
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter.RecommendLayoutItemDecoration
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter.SearchDialogLimitMarketListAdapter
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter.SearchDialogMarketRecommendAdapter
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFilterDataBaseFragment
import io.lorravan.contract.util.Constants
import kotlinx.android.synthetic.main.fragment_search_dialog_collect_list.rvContent
import io.lorravan.contract.common.event.LoginStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max

/**
 * 自选列表基类Fragment，用于现货收藏，合约收藏页面实现父类
 */
abstract class SearchDialogCollectListFragment : SearchDialogFilterDataBaseFragment() {

    /**
     * One decoration instance is kept, so list mode can remove exactly the object that grid mode
     * added.
     */
    private var recommendDirection: RecyclerView.ItemDecoration? = null
    protected var mViewModel: CollectViewModel? = null
    protected val viewModel get() = mViewModel
    protected val collectParams get() = getMarketType()
    protected var marketListAdapter: SearchDialogLimitMarketListAdapter? = null
    protected var recommendAdapter: SearchDialogMarketRecommendAdapter? = null
    private var tvAddSelect: TextView? = null
    /**
     * Called at the end of every refreshList with true when no cached item falls inside the shown
     * window.
     */
    var collectChangeCallBack: ((isEmpty: Boolean) -> Unit)? = null
    /**
     * The fallback of 6 applies only when the fragment has no arguments at all, because
     * Bundle.getInt returns 0 for a missing key. Negative values are clamped to 0, which leaves
     * the shown window empty.
     */
    private val maxShowNum by lazy {
        max(0, arguments?.getInt("maxShowNum") ?: 6)
    }

    /**
     * Both flags are read once from the arguments and are false when there are no arguments.
     */
    private val supportSort by lazy {
        arguments?.getBoolean("supportSort") ?: false
    }
    private val needMore by lazy {
        arguments?.getBoolean("needMore") ?: false
    }
    /**
     * Holds the coins currently ticked in the recommendation grid. It is given to the recommend
     * adapter at construction and is what gets written to CollectManager when a batch add
     * succeeds.
     */
    private val batchList = ArrayList<String>()
    /**
     * The click listener indexes this list by adapter position, so its order must match the
     * recommend adapter's items.
     */
    abstract fun getCoinNames(): List<String>?
    protected abstract val sortHelper: ResourceUtils<SocketTickerBean>

    @Constants.FlagAnnotation
    abstract val coinType: Int

    /**
     * The data argument is ignored, and any change triggers a full refresh. The isAdded guard
     * matters because refreshList touches rvContent.
     */
    fun onCoinsConfigChanged(data: List<LorravanCoinsConfig>?) {
        if (isAdded.not()) return
        refreshList()
    }

    /**
     * Checks the whole cache, not the maxShowNum window that refreshList shows.
     */
    final fun isCollectEmpty() = CollectManager.getCachedItems(getMarketType()).isEmpty()



    /**
     * Works on a window of the cache: with 10 cached items and maxShowNum 6, the filter keeps
     * indexes 0 to 5, so l has 6 items.
     */
    protected fun refreshList() {
        if (isAdded.not()) return
        val list = CollectManager.getCachedItems(getMarketType())
        val l = list.filterIndexed { index, _ ->
            index < minOf(maxShowNum, list.size)
        }

        // Grid mode needs both an empty window and empty search text. With search text present,
        // list mode is used even for zero items, so the empty view appears instead.
        if (l.isEmpty() && getSearchText().isEmpty()) {
            marketListAdapter?.setNewData(arrayListOf())
            tvAddSelect?.visibility = View.VISIBLE
            rvContent.layoutManager = GridLayoutManager(requireContext(), 2)
            if (recommendDirection == null) {
                recommendDirection = RecommendLayoutItemDecoration()
            }
            // The decoration is removed before it is added, so repeated refreshes in grid mode
            // never stack it twice.
            recommendDirection?.also {
                rvContent.removeItemDecoration(it)
                rvContent.addItemDecoration(it)
            }
            // Every recommended coin starts out ticked. A null name list leaves batchList and the
            // button state unchanged, while an empty list hides the button.
            getCoinNames()?.also {
                batchList.clear()
                if (it.isNotEmpty()) {
                    batchList.addAll(it)
                    recommendAdapter?.setNewData(it)
                } else {
                   tvAddSelect?.visibility = View.GONE
                }
                tvAddSelect?.isEnabled = batchList.isNotEmpty()
            }

            rvContent.adapter = recommendAdapter

        } else {
            // List mode: this path shows the collected pairs and hides the add button.
            tvAddSelect?.visibility = View.GONE
            val layoutManager = LinearLayoutManager(context)
            layoutManager.isAutoMeasureEnabled = false
            rvContent?.layoutManager = layoutManager
            rvContent.adapter = marketListAdapter
            // The empty view is inflated only the first time; a positive emptyViewCount means one
            // is already attached.
            if ((marketListAdapter?.emptyViewCount ?: 0) <= 0) {
                marketListAdapter?.emptyView = layoutInflater.inflate(
                    R.layout.layout_search_dialog_empty_market, rvContent, false
                )
            }
            // The footer is added at most once. Tapping it posts GoMarketEvent(0) for coinType 1
            // and GoMarketEvent(1) for any other type.
            if (needMore && (marketListAdapter?.footerLayoutCount ?: 0) == 0) {
                marketListAdapter?.apply {
                    layoutInflater.inflate(R.layout.fragment_rank_list_footer, null)
                        .also {
                            it.setOnClickListener {
                                EventBus.getDefault()
                                    .post(GoMarketEvent(if (coinType == 1) 0 else 1))
                            }
                            addFooterView(it)
                        }
                }
            }
            // The grid decoration must not apply to linear rows, so list mode takes it off.
            recommendDirection?.also {
                rvContent.removeItemDecoration(it)
            }
            rvContent?.setHasFixedSize(true)
            // The subclass turns coin names into display pairs; whatever it returns, including
            // null, goes straight to the adapter.
            marketListAdapter?.setNewData(buildDisplayItems(l))
        }
        // Runs in both modes, so the frequent setNewData calls redraw without item animations.
        rvContent?.itemAnimator = null
        // The flag reflects only the collected window, not whether a search is active.
        collectChangeCallBack?.invoke(l.isEmpty())
    }

    abstract fun buildDisplayItems(items: List<String>): List<Pair<String, String?>>?

    @DrawableRes
    fun getSortIconRes(@ResourceUtils.SortType sortType: Int): Int {
        sortHelper.setSortType(sortType)
        val list = CollectManager.getCachedItems(getMarketType()).take(maxShowNum)
        marketListAdapter?.setNewData(buildDisplayItems(list))
        return sortHelper.currentSortIcon()
    }

    /**
     * Counts display items built from the whole cache, with no maxShowNum cap. It returns 0 when
     * buildDisplayItems returns null.
     */
    override fun getFragmentType() = buildDisplayItems(
        CollectManager.getCachedItems(getMarketType())
    )?.size ?: 0

    abstract fun loadCollectData()

    /**
     * The header row is visible only while the collection is non-empty. Only for coinType 1 with
     * sorting does iv_1 get a real sort listener (type 1); other types get an empty listener and a
     * hidden icon.
     */
    fun updateHeaderView() {
        val visible = isCollectEmpty().not()
        requireView().findViewById<LinearLayout>(R.id.listTop).visibility =
            if (visible) View.VISIBLE else View.GONE
        if (visible) {
            if (coinType == 1) {
                if (supportSort) {
                    requireView().findViewById<ImageView>(R.id.iv_1).apply {
                        show()
                        setOnClickListener {
                            val resId = getSortIconRes(1)
                            requireView().findViewById<ImageView>(R.id.iv_1).setImageResource(resId)
                            requireView().findViewById<ImageView>(R.id.iv_rise_and_fall)
                                .setImageResource(ResourceUtils.sortIcons()[0])
                            requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price)
                                .setImageResource(ResourceUtils.sortIcons()[0])
                        }
                    }
                }
            } else {
                if (supportSort) {
                    requireView().findViewById<ImageView>(R.id.iv_1).apply {
                        setOnClickListener {
                        }
                        hide()
                    }
                }
            }
            // This runs after initSortViews and on every collection change, so while the list is
            // non-empty its label replaces the one initSortViews set.
            requireView().findViewById<TextView>(R.id.tv_1).text =
                if (coinType == 1) {
                    resources.getString(R.string.hyp_tiny_saas_name_vol)

                } else {
                    resources.getString(R.string.hyp_tiny_saas_second_coin_name)

                }
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_search_dialog_collect_list

    /**
     * Order matters here. The sort views and header need only the layout. The view model, adapters
     * and add button must exist before onCoinsConfigChanged(null) performs the first refresh, and
     * loadCollectData comes last.
     */
    @CallSuper
    override fun initViewsAndEvents(rootView: View?) {
        initSortViews()
        updateHeaderView()
        // NewInstanceFactory gives a CollectViewModel scoped to this fragment only.
        mViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(CollectViewModel::class.java).apply {
            recommendLiveData?.observe(viewLifecycleOwner, Observer {
                refreshList()
            })
            // The CollectChangeEvent posted here comes back through onCollectionChanged to this
            // fragment and any other registered subscriber.
            collectListLiveData?.observe(viewLifecycleOwner, Observer {
                EventBus.getDefault().post(CollectChangeEvent())
            })
            // A true second value writes batchList into the local cache. The event is posted
            // either way, so the screen refreshes after a failed check too.
            batchSymbolsLiveData?.observe(viewLifecycleOwner, Observer {
                if (it.second) {
                    CollectManager.replaceItems(batchList, getMarketType())
                }
                EventBus.getDefault().post(CollectChangeEvent())
            })
        }
        val marketAdapter = SearchDialogLimitMarketListAdapter(coinType, true, mViewModel)
        marketListAdapter = marketAdapter
        marketAdapter.setOnItemClickListener { _, _, position ->
            val item = marketAdapter.getItem(position) ?: return@setOnItemClickListener
            onCoinClicked(item)
        }
        val scope = arguments?.getString("showScope") ?: ""
        // The recommend adapter gets the live batchList and the "showScope" argument, which
        // defaults to an empty value when absent.
        val recommend = SearchDialogMarketRecommendAdapter(batchList, scope).also { sort ->

            sort.setMarketType(getMarketType())
            sort.emptyView = layoutInflater.inflate(R.layout.layout_empty_market, null)
        }
        // The add button is built in code and attached as the grid's footer, so it scrolls with
        // the recommendations.
        tvAddSelect = TextView(context).also {
            it.text = it.resources.getString(R.string.hyp_tiny_saas_add_select)
            it.setTextColor(it.resources.getColor(R.color.hyp_tiny_saas_daynight_enable_btn_txt_888c95))
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            it.background =
                it.resources.getDrawable(R.drawable.hyp_tiny_saas_selector_cor3_primary_btn)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.layoutParams = layoutParams
            val padding = DensityUtils.dp2px(it.context, 11f)
            it.setPadding(0, padding, 0, padding)
            it.gravity = Gravity.CENTER_HORIZONTAL
        }
        recommend.addFooterView(tvAddSelect)
        // A tap toggles membership in batchList. Every item is then rebound, because the selection
        // marks may change. The button's enabled state comes from the adapter's own selected list.
        recommend.setOnItemClickListener { adapter, view, position ->
            getCoinNames()?.get(position)?.also {
                if (batchList.contains(it)) {
                    batchList.remove(it)
                } else {
                    batchList.add(it)
                }
                recommendAdapter?.notifyItemRangeChanged(0, recommendAdapter!!.itemCount)
                tvAddSelect?.isEnabled = recommend.getSelectedList().isNotEmpty()
            }
        }
        recommendAdapter = recommend
        // Keeps only ticked coins that are still recommended, in recommendation order: names
        // [A,B,C] with batch [C,X,A] give [A,C]. When logged in, the cache is written only after
        // batchSymbolsLiveData reports success. The toast shows immediately in both branches.
        tvAddSelect?.setOnClickListener {
            val list = arrayListOf<String>()
            getCoinNames()?.forEach {
                if (batchList.contains(it)) {
                    list.add(it)
                }
            }
            batchList.clear()
            batchList.addAll(list)
            if (LoginManager.isLogin()) {
                mViewModel?.checkBatchSymbols(batchList, getMarketType())
            } else {
                CollectManager.replaceItems(batchList, getMarketType())
                EventBus.getDefault().post(CollectChangeEvent())
            }

            ToastUtils.showShortRes(R.string.hyp_tiny_saas_add_select_success)
        }
        onDataReady()
        onCoinsConfigChanged(null)
        loadCollectData()
    }

    override fun isRegisterEventBus() = true

    abstract fun onDataReady()

    /** Hands a tapped pair up to the search dialog, which switches to it and closes. */
    protected fun interactionToParentFragment(bean: SearchHistoryBean) = doItemClick(bean)

    /**
     * After login, the collection for this market type is reloaded from the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(saasLoginEvent: LoginStateEvent) {
        if (saasLoginEvent.state == LoginStateEvent.LoginState.LOGIN_IN) {
            mViewModel?.loadCollectList(getMarketType())
        }
    }

    /**
     * Only coinType 2 maps to "cfd"; 1 and every other value map to "spot".
     */
    fun getMarketType() = if (coinType == 2) "cfd" else "spot"

    /**
     * A collection change refreshes the list and also the header, since header visibility depends
     * on emptiness.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionChanged(event: CollectChangeEvent?) {
        refreshList()
        updateHeaderView()
    }

    abstract fun onCoinClicked(coinName: Pair<String, String?>)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchKeyChangeEvent(event: SearchDialogSearchKeyChangeEvent) {
        refreshList()
    }


    /**
     * The collection is reloaded each time the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            loadCollectData()
        }
    }

    /**
     * Does nothing unless supportSort is set. The text labels forward taps to their icons.
     * Rise-and-fall sorts by type 3 and latest price by type 2, and each tap resets the other two
     * icons.
     */
    private fun initSortViews() {
        if (supportSort) {
            requireView().findViewById<TextView>(R.id.tv_1).apply {
                setText(R.string.hyp_tiny_saas_volume)
            }
            requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).apply {
                show()
            }
            requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).apply {
                show()
            }
            // surport sort
            requireView().findViewById<TextView>(R.id.tv_1).setOnClickListener {
                // iv_1 gets its sort listener only in updateHeaderView, for coinType 1 with a
                // non-empty list; otherwise this forwarded click does nothing.
                requireView().findViewById<ImageView>(R.id.iv_1).performClick()
            }
            requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setOnClickListener {
                val resId = getSortIconRes(3)
                requireView().findViewById<ImageView>(R.id.iv_rise_and_fall)
                    .setImageResource(resId)
                requireView().findViewById<ImageView>(R.id.iv_1)
                    .setImageResource(ResourceUtils.sortIcons()[0])
                requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price)
                    .setImageResource(ResourceUtils.sortIcons()[0])
            }
            requireView().findViewById<TextView>(R.id.tv_rise_and_fall).setOnClickListener {
                requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).performClick()
            }
            requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setOnClickListener {
                val resId = getSortIconRes(2)
                requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price)
                    .setImageResource(resId)
                requireView().findViewById<ImageView>(R.id.iv_rise_and_fall)
                    .setImageResource(ResourceUtils.sortIcons()[0])
                requireView().findViewById<ImageView>(R.id.iv_1)
                    .setImageResource(ResourceUtils.sortIcons()[0])
            }
            requireView().findViewById<TextView>(R.id.tv_latest_transaction_price)
                .setOnClickListener {
                    requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price)
                        .performClick()
                }
        }

    }

    /**
     * The collection is also reloaded when a pager marks this fragment visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            loadCollectData()
        }
    }

    companion object {
        /**
         * coinType 1 creates SpotCollectListFragment and any other value creates
         * ContractCollectListFragment. The arguments written here are what the lazy fields above
         * read.
         */
        fun newInstance(
            @Constants.FlagAnnotation coinType: Int,
            coinFrom: Int,
            maxItems: Int,
            supportSort: Boolean = false,
            needMore: Boolean
        ): SearchDialogCollectListFragment {
            val fragment = if (coinType == 1) {
                SpotCollectListFragment()
            } else {
                ContractCollectListFragment()
            }
            val bundle = Bundle()
            bundle.putInt("maxShowNum", maxItems)
            bundle.putInt("coinFrom", coinFrom)
            bundle.putBoolean("needMore", needMore)
            bundle.putBoolean("supportSort", supportSort)
            fragment.arguments = bundle
            return fragment
        }
    }
}
