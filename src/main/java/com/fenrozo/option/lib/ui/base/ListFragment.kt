/*
 * Runs the same paging loop as ListActivity, inside a fragment. onViewCreated builds the list,
 * resets mPage to 1 and loads at once, and pull to refresh reloads page 1. loadDataSuccess or
 * loadFailed stop the refresh spinner, and a success moves mPage through BaseAdapter.showPage.
 */
package com.fenrozo.option.lib.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenrozo.option.lib.R

/**
 * A fragment showing one list; it loads when its view is created and on pull to refresh.
 */
abstract class ListFragment<T> : Fragment() {

    /**
     * Set in onAttach; the layout manager and subclasses use it.
     */
    lateinit var mContext: Context
    lateinit var mRvList: RecyclerView
    lateinit var mRefreshLayout: SwipeRefreshLayout
    lateinit var mAdapter: BaseAdapter<T>
    var mPage = 1

    abstract fun initAdapter(): BaseAdapter<T>

    abstract fun loadData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.legend_option_fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRvList = view.findViewById(R.id.rvList)
        mRefreshLayout = view.findViewById(R.id.refreshLayout)
        mRvList.layoutManager = LinearLayoutManager(mContext)
        // Reset here because a fragment keeps its fields when only its view is recreated, so a
        // return from the back stack would otherwise start at a later page.
        mPage = 1
        mAdapter = initAdapter()
        // Load-more is hooked up only if initAdapter called enableLoadMore.
        if (mAdapter.loadMoreEnabled) mAdapter.setOnLoadMoreListener({ loadData() }, mRvList)
        mRvList.adapter = mAdapter
        mRefreshLayout.setOnRefreshListener {
            mPage = 1
            loadData()
        }
        // Loads on every view creation, not only the first.
        loadData()
    }

    fun loadDataSuccess(list: List<T>?) {
        mRefreshLayout.isRefreshing = false
        // For example, page 1 with rows replaces the list and sets mPage to 2, while an empty
        // later page keeps mPage and ends load-more.
        mPage = mAdapter.showPage(list, mPage)
    }

    fun loadFailed() {
        mRefreshLayout.isRefreshing = false
        // mPage is unchanged, so the next load-more asks for the same page again.
        mAdapter.loadMoreFail()
    }
}
