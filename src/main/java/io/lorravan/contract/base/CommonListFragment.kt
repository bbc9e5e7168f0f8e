/*
 * Shows a paged, vertically scrolling list with pull-to-refresh and load-more, and leaves fetching
 * pages and binding rows to subclasses. A subclass supplies the row layout and binding, starts
 * fetches in onRefresh and onLoadMore, and reports each outcome through onLoadSuccess or
 * onLoadError. mList is the single list the adapter shows, and curPage is the next page to
 * request. A refresh resets curPage to 1, and each non-empty page advances it. initViewsAndEvents
 * wires the views and starts the first fetch.
 */
package io.lorravan.contract.base

import app.toast.ToastUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.R
import io.lorravan.contract.view.MEmptyLayout

abstract class CommonListFragment<T> : BaseFragment() {
    private val DEFAULT_FRESH_PAGE = 1
    protected var mList: ArrayList<T> = ArrayList()
    protected var mAdapter: BaseQuickAdapter<T, BaseViewHolder>
    /**
     * Next page to request: after page 1 loads with rows it becomes 2, so load-more calls
     * onLoadMore(2).
     */
    protected var curPage: Int = DEFAULT_FRESH_PAGE

    protected abstract fun itemLayout(): Int

    protected abstract fun convert(holder: BaseViewHolder, item: T)

    protected abstract fun onRefresh()

    protected abstract fun onLoadMore(page: Int)

    init{
        // The adapter is built at construction and given mList, so rows change by mutating mList
        // and then calling setNewData.
        mAdapter =  object :BaseQuickAdapter<T, BaseViewHolder>(itemLayout(), mList){
            override fun convert(helper: BaseViewHolder, item: T) {
                // Passes each row's binding to the subclass's convert.
                this@CommonListFragment.convert(helper, item)
            }
        }
    }
    open fun addHeader(): View? {
        return null
    }

    open fun addItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.hyp_tiny_saas_fragment_base_list
    }

    open fun enableLoadMore(): Boolean {
        return true
    }

    open fun enableRefresh(): Boolean {
        return true
    }

    open fun pageSize(): Int {
        return 20
    }

    fun getEmptyLayout(): MEmptyLayout {
        // Throws if called while the fragment has no view, because of the !! on view.
        return view!!.findViewById(R.id.emptyLayout)
    }

    override fun initViewsAndEvents(rootView: View?) {
        val manager = LinearLayoutManager(context)
        manager.orientation = OrientationHelper.VERTICAL
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = manager

        val decoration = addItemDecoration()
        if (decoration != null) {
            view?.findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(decoration)
        }

        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
        mAdapter.setEnableLoadMore(enableLoadMore())
        if (enableLoadMore()) {
            // The listener requests curPage, the page after the last one loaded.
            mAdapter.setOnLoadMoreListener(
                { onLoadMore(curPage) }, view?.findViewById(
                    R.id.recycler_view
                )
            )
        }
        if (enableRefresh()) {
            view?.findViewById<SwipeRefreshLayout>(R.id.sr_refresh)
                ?.setOnRefreshListener {
                    // Pull-to-refresh restarts at page 1, so onLoadSuccess treats the result as a
                    // first page and replaces all rows.
                    curPage = DEFAULT_FRESH_PAGE
                    onRefresh()
                }
            // Shows the spinner for the fetch started below; onLoadSuccess or onLoadError hides
            // it.
            view?.findViewById<SwipeRefreshLayout>(R.id.sr_refresh)?.isRefreshing = true
        }

        // 添加头部
        val header: View? = addHeader()
        if (header != null) {
            mAdapter.addHeaderView(header)
        }

        // The first fetch does not reset curPage; only the refresh listener does.
        onRefresh()
    }

    /**
     * Leaves curPage unchanged, so the next load-more asks for the same page again.
     */
    fun onLoadError(e: Throwable?) {
        ToastUtils.showShort(e.toString())
        view?.findViewById<MEmptyLayout>(R.id.emptyLayout)?.showError()
        view?.findViewById<SwipeRefreshLayout>(R.id.sr_refresh)?.isRefreshing = false
        mAdapter.loadMoreComplete()
    }

    open fun onLoadSuccess(list: List<T>?) {
        if (curPage == DEFAULT_FRESH_PAGE) {
            if (list == null || list.size == 0) {
                // An empty first page drops the old rows (a new search found none); curPage stays.
                mList.clear()
                mAdapter.setNewData(mList)
                view?.findViewById<MEmptyLayout>(R.id.emptyLayout)?.showEmpty()
            } else {
                mList.clear()
                mList.addAll(list)
                mAdapter.setNewData(mList)
                view?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                view?.findViewById<MEmptyLayout>(R.id.emptyLayout)?.showContent()
                // Page 1 with rows moves curPage to 2.
                curPage++
            }
        } else {
            // A null or empty later page adds nothing and keeps curPage.
            if (list != null && list.isNotEmpty()) {
                curPage++
                mList.addAll(list)
                mAdapter.setNewData(mList)
            }
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.sr_refresh)?.isRefreshing = false
        mAdapter.loadMoreComplete()
        // A short page ends load-more. With pageSize 20, a page of 7 rows or a null page ends it.
        // A full page of 20 keeps it on, so one more request may come back empty.
        if (list == null || list.size < pageSize()) {
            mAdapter.loadMoreEnd()
        }
    }
}
