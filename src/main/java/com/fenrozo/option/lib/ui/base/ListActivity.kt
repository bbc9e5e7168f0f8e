/*
 * Shares paging state between a screen and its adapter. mPage is the page loadData must request:
 * it is reset to 1 on refresh and moved by BaseAdapter.showPage after each success. Subclasses
 * supply the adapter and loadData and report back through loadDataSuccess or loadFailed.
 */
package com.fenrozo.option.lib.ui.base

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenrozo.option.lib.R

/**
 * A screen showing one list: pull to refresh reloads page 1, load-more asks for [mPage].
 */
abstract class ListActivity<T> : BaseActivity() {

    lateinit var mRvList: RecyclerView
    lateinit var mRefreshLayout: SwipeRefreshLayout
    /**
     * Set in initView, so none of these can be used before onCreate.
     */
    lateinit var mAdapter: BaseAdapter<T>

    /** The page loadData should request. */
    var mPage = 1

    abstract fun initAdapter(): BaseAdapter<T>

    abstract fun loadData()

    override fun getContentViewId(): Int = R.layout.legend_option_activity_list

    override fun initView() {
        mRvList = findViewById(R.id.rvList)
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRvList.layoutManager = LinearLayoutManager(this)
        mAdapter = initAdapter()
        // Load-more is hooked up only if initAdapter already called enableLoadMore on the adapter.
        if (mAdapter.loadMoreEnabled) mAdapter.setOnLoadMoreListener({ loadData() }, mRvList)
        mRvList.adapter = mAdapter
        mRefreshLayout.setOnRefreshListener {
            mPage = 1
            loadData()
        }
    }

    override fun initData() {
        // The first load requests page 1.
        loadData()
    }

    /** A row above the list that does not scroll. */
    fun addFixHeaderView(view: View) {
        findViewById<LinearLayout>(R.id.llFixHeader).addView(view)
    }

    fun loadDataSuccess(list: List<T>?) {
        mRefreshLayout.isRefreshing = false
        // For example, page 2 with rows sets mPage to 3, while an empty page 2 keeps 2 and ends
        // load-more.
        mPage = mAdapter.showPage(list, mPage)
    }

    fun loadFailed() {
        mRefreshLayout.isRefreshing = false
        // mPage stays as it was, so the next load-more retries the same page.
        mAdapter.loadMoreFail()
    }
}
