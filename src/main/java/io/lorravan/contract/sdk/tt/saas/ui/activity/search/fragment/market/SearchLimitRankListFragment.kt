/*
 * Abstract search-dialog page that shows a ranked coin list, with a spot or contract subclass
 * chosen by create from the trade type. initViewsAndEvents builds the adapter with a collect view
 * model and binds it to rvContent, and row taps go to selectCoin. Rows come from getRankData:
 * onResume refills the list only when it is empty and otherwise redraws the rows in place. A
 * search-key event forces a refill, but only while this page and its parent are visible.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.saas.library.adapter.base.BaseQuickAdapter
import io.lorravan.contract.common.event.SearchDialogSearchKeyChangeEvent
import io.lorravan.contract.common.utlis.ResourceUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter.SearchDialogLimitMarketListAdapter
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFilterDataBaseFragment
import io.lorravan.contract.util.Constants
import kotlinx.android.synthetic.main.fragment_rank_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 搜索弹窗 - 榜单列表
 */
abstract class SearchLimitRankListFragment : SearchDialogFilterDataBaseFragment() {

    companion object {
        fun create(@Constants.FlagAnnotation coinTradeType: Int, sortType: Int, maxShowNum: Int): SearchLimitRankListFragment {
            // A trade type of 1 gives the spot page, and every other value gives the contract
            // page.
            val fragment: SearchLimitRankListFragment = if (coinTradeType == 1) {
                SpotLimitRankListFragment()
            } else {
                ContractLimitRankListFragment()
            }
            fragment.arguments = Bundle().apply {
                putInt("sortType", sortType)
                putInt("maxShowNum", maxShowNum)
            }
            return fragment
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the default of 6 applies only when there is no
     * arguments bundle at all. create always writes this key.
     */
    protected val maxShowNum: Int by lazy { arguments?.getInt("maxShowNum") ?: 6 }

    protected val sortType: Int by lazy { arguments?.getInt("sortType") ?: 0 }

    /**
     * create never writes category, marketType or needSaveHistory, so a page built by create reads
     * "", 0 and false.
     */
    protected val category: String by lazy { arguments?.getString("category")  ?: "" }

    /** The market tab the list was opened from (6 and 7 list coins by type). */
    protected val marketType: Int by lazy { arguments?.getInt("marketType") ?: 0 }

    protected val needSaveHistory: Boolean by lazy { arguments?.getBoolean("needSaveHistory") ?: false }

    private var mAdapter: SearchDialogLimitMarketListAdapter? = null

    /**
     * Read once, when the adapter is built, so a subclass override decides whether the collect
     * control is shown.
     */
    open val showCollect: Boolean = true

    override fun getFragmentType(): Int {
        return mAdapter?.data?.size ?: 0
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_rank_list
    }

    override fun initViewsAndEvents(rootView: View?) {
        // 列表展示
        mAdapter = SearchDialogLimitMarketListAdapter(
            coinTradeType,
            showCollect,
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CollectViewModel::class.java)
        )

        val layoutManager = LinearLayoutManager(context)
        layoutManager.isAutoMeasureEnabled = false  // 禁止RecyclerView自动测量
        rvContent?.layoutManager = layoutManager
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so binding
        // comes first.
        mAdapter?.bindToRecyclerView(rvContent)
        mAdapter?.setEmptyView(R.layout.layout_search_dialog_empty_market)

        // 防止刷新列表时闪屏
        rvContent?.itemAnimator = null

        // setHasFixedSize(true) 使RecyclerView不用每次刷新都重新计算大小，从而提高效率。前提是Adapter的内容改变时不会改变RecyclerView的大小。一旦确定列表内容不会改变整体的高度就可以使用此方法提高效率
        rvContent?.setHasFixedSize(true)

        // getItem returns null for a position outside the data, and such a tap is ignored.
        mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            mAdapter?.getItem(position)?.let {
                selectCoin(it)
            }
        }
    }

    /**
     * 返回当前页面的交易类型 合约或现货
     */
    @Constants.FlagAnnotation
    abstract val coinTradeType: Int

    /**
     * 获取当前tab页的数据
     */
    abstract fun getRankData(): List<Pair<String, String?>>


    @DrawableRes
    open fun getSortIconRes(@ResourceUtils.SortType sortType: Int): Int {
        // 0 means no sort icon unless a subclass overrides it.
        return 0
    }


    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Refills only if the list is empty. Otherwise the existing rows are redrawn.
        updateAdapterData(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchKeyChangeEvent(event: SearchDialogSearchKeyChangeEvent) {
        // Forced, so the whole list is replaced from getRankData instead of just redrawing the old
        // rows.
        reloadAdapterData(true)
    }

    /**
     * 当前fragment是否展示时刷新列表
     * forceReload 是否需要强制刷新
     */
    protected fun reloadAdapterData(forceReload: Boolean = false) {
        if (!isVisible) return
        if (parentFragment != null && !parentFragment!!.isVisible) return
        updateAdapterData(forceReload)
    }

    private fun updateAdapterData(forceReload: Boolean = false) {
        // An empty adapter or forceReload replaces the data. For example, with 6 rows and no
        // force, rows 0 to 5 are redrawn with the same list.
        if ((mAdapter?.data?.isEmpty() == true) || forceReload) {
            mAdapter?.setNewData(getRankData())
        } else {
            mAdapter?.notifyItemRangeChanged(0, mAdapter!!.itemCount)
        }
    }

    /**
     * Receives the pair for the tapped row, exactly as getRankData returned it.
     */
    abstract fun selectCoin(coinName: Pair<String, String?>)
}
