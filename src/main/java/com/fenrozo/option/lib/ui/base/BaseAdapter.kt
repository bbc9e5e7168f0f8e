package com.fenrozo.option.lib.ui.base

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder

/**
 * Single-layout adapter of the SDK's lists. A list that pages calls [enableLoadMore]; its screen
 * then asks for the next page when the last row shows.
 */
abstract class BaseAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    var loadMoreEnabled = false
        private set

    fun enableLoadMore() {
        loadMoreEnabled = true
    }

    /**
     * Shows a loaded page and returns the next page number: page 1 (or any page of a list that
     * does not page) replaces the rows, later pages append; an empty page ends load-more.
     */
    internal fun showPage(list: List<T>?, page: Int): Int {
        if (page == 1 || !loadMoreEnabled) setNewData(list.orEmpty().toMutableList()) else addData(list.orEmpty())
        if (!loadMoreEnabled) return page
        return if (list.isNullOrEmpty()) {
            loadMoreEnd()
            page
        } else {
            loadMoreComplete()
            page + 1
        }
    }
}
