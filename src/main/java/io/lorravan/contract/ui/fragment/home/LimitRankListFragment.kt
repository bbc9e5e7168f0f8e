/*
 * An abstract fragment that shows a short, capped market list of coin pairs in a RecyclerView;
 * subclasses supply the pairs, the click handling and whether a footer is needed. newInstance
 * picks the spot or contract subclass and stores sortType and maxShowNum in the arguments.
 * initViewsAndEvents must build the adapter first, because every refresh is skipped while it is
 * null. Each onResume calls refreshList, which loads pairs only when the list is empty or forced
 * and otherwise just rebinds the rows. reloadAdapterData lets subclasses refresh only while this
 * fragment and its parent are visible.
 */
package io.lorravan.contract.ui.fragment.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.GoMarketEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.ResourceUtils
import io.lorravan.contract.util.Constants
import kotlinx.android.synthetic.main.fragment_rank_list.*
import org.greenrobot.eventbus.EventBus

/**
 * 限制条数的行情列表
 */
abstract class LimitRankListFragment : BaseFragment() {
    companion object {
        fun newInstance(
            @Constants.FlagAnnotation coinTradeType: Int,
            sortType: Int,
            maxShowNum: Int
        ): LimitRankListFragment {
            // A coinTradeType of 1 gives the spot subclass; any other value gives the contract
            // subclass.
            val fragment = if (coinTradeType == 1) {
                SpotLimitRankListFragment()
            } else {
                ContractLimitRankListFragment()
            }
            val bundle = Bundle()
            bundle.putInt("sortType", sortType)
            bundle.putInt("maxShowNum", maxShowNum)
            fragment.arguments = bundle
            return fragment
        }
    }

    /** 是否需要显示自选列 */
    open val showCollect: Boolean = false

    /** 币种类型:[Constants.FlagAnnotation] */
    @Constants.FlagAnnotation
    abstract val coinTradeType: Int

    /** 显示是否需要更多部分 */
    abstract val needMore: Boolean

    /**
     * 获取币种数据
     * @return [List<Pair<String, String?>>]
     */
    abstract fun getCoinPairs(): List<Pair<String, String?>>

    /**
     * 点击币种回调
     * @param coinName [Pair<String, String?>]
     */
    abstract fun onCoinClicked(coinName: Pair<String, String?>)

    /**
     * Stays null until initViewsAndEvents runs.
     */
    private var adapter: LimitMarketListAdapter? = null

    /** 最大显示条目 */
    protected val maxShowNum by lazy { arguments?.getInt("maxShowNum") ?: 6 }

    /** 显示类型 */
    protected val sortType by lazy { arguments?.getInt("sortType") ?: 0 }

    /** 维度 */
    protected val category by lazy { arguments?.getString("category") ?: "" }

    /**
     * The default returns 0; subclasses override it to give a drawable for each sort type.
     */
    @DrawableRes
    open fun getSortIconRes(@ResourceUtils.SortType sortType: Int): Int {
        return 0
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_rank_list
    }

    override fun initViewsAndEvents(view: View?) {
        adapter = LimitMarketListAdapter(coinTradeType, maxShowNum, showCollect)
        val linearLayoutManager  = LinearLayoutManager(context).apply { isAutoMeasureEnabled = false }
        rvContent?.layoutManager = linearLayoutManager
        adapter?.bindToRecyclerView(rvContent)
        adapter?.setEmptyView(R.layout.layout_empty_market)
        rvContent?.itemAnimator = null // 防止刷新时闪烁
        rvContent?.setHasFixedSize(true) // 固定好全部控件尺寸，禁止重新计算
        // A null item is skipped, so onCoinClicked always receives a pair.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position)
            if (item != null) {
                onCoinClicked(item)
            }
        }
    }

    /**
     * If the list already holds data, this only rebinds the rows, so getCoinPairs is not called
     * again.
     */
    override fun onResume() {
        super.onResume()
        refreshList()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun refreshList(forceReload: Boolean = false) {
        var reload = false
        // For example, the first resume with an empty adapter loads getCoinPairs and sets reload,
        // so the range notify below is skipped. A later resume with data skips the load and
        // notifies rows 0 to itemCount instead.
        if (adapter != null && (forceReload || adapter?.data.isNullOrEmpty())) {
            val coinNames = getCoinPairs()
            adapter?.let { adapter ->
                adapter.setNewData(coinNames)
                reload = true
            }
        }
        if (!reload) {
            adapter?.let { adapter ->
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
        if (needMore) {
            adapter?.let { adapter ->
                if (adapter.footerLayoutCount == 0) {
                    val footerView = layoutInflater.inflate(R.layout.fragment_rank_list_footer, null)
                    footerView.setOnClickListener {
                        // Posts GoMarketEvent with 2 when coinTradeType is 1, and with 3
                        // otherwise.
                        EventBus.getDefault().post(GoMarketEvent(if (coinTradeType == 1) 2 else 3))
                    }
                    // The footer spans the full width and is fixed at 38dp high.
                    footerView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(requireContext(), 38f)
                    )
                    adapter.addFooterView(footerView)
                }
            }
        }
    }

    /**
     * 仅在自身及父Fragment可见时刷新列表
     */
    protected fun reloadAdapterData(forceReload: Boolean = false) {
        // Returns early while this fragment is hidden, so no adapter work is done off screen.
        if (!isVisible) {
            return
        }
        val parent = parentFragment
        // Also returns early when a parent fragment is hidden, even if this fragment itself counts
        // as visible.
        if (parent != null && !parent.isVisible) {
            return
        }
        refreshList(forceReload)
    }
}
