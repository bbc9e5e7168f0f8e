/*
 * Keeps a most-recent-first list of search history entries. The list is loaded from ContractCache
 * on first use and saved back after every change. Every public method is synchronized on the
 * object, and getHistories returns a copy, so callers never change the cached list directly.
 */
package io.lorravan.contract.sdk.tt.saas.manager

import android.text.TextUtils
import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.util.ContractCache

object SearchHistoryManager {
    private var histories: ArrayList<SearchHistoryBean>? = null
    @Synchronized
    fun removeHistoryAt(index: Int) {
        // Removes the entry at index and every entry after it, walking from the end so indexes
        // stay valid. For example, with size 5 and index 2 it removes 4, 3 and 2, leaving two
        // entries. An index at or past the size does nothing.
        histories?.takeIf { it.size > index }?.run {
            (size - 1).downTo(index).forEach {
                removeAt(it)
            }
            ContractCache.saveSearchHistory(this)
        }
    }

    @Synchronized
    fun getHistories(): ArrayList<SearchHistoryBean> {
        if (histories == null) {
            histories = ArrayList()
            histories?.addAll(ContractCache.getSearchHistory())
        }
        return ArrayList(histories!!)
    }

    private fun indexOfHistory(histories: ArrayList<SearchHistoryBean>, bean: SearchHistoryBean): Int {
        histories.forEachIndexed { index, element ->
            if (element == bean) {
                return index
            }
            // An entry also matches when the types are equal and the new bean's non-empty title
            // equals the stored title.
            if (bean.type == element.type) {
                if (!TextUtils.isEmpty(bean.title)) {
                    if (TextUtils.equals(element.title, bean.title)) {
                        return index
                    }
                }
            }
        }
        return -1
    }

    @Synchronized
    fun addHistory(bean: SearchHistoryBean) {
        if (bean.type <= 0) {
            return
        }
        if (histories == null) {
            histories = ArrayList()
            histories?.addAll(ContractCache.getSearchHistory())
        }
        if (histories == null) {
            return
        }
        val index = indexOfHistory(histories!!, bean)
        if (index >= 0) {
            histories!!.removeAt(index)
        }
        // A matching entry is moved to the front rather than duplicated.
        histories!!.add(0, bean)
        ContractCache.saveSearchHistory(histories!!)
    }

    @Synchronized
    fun clear() {
        getHistories()
        histories?.run {
            clear()
            ContractCache.saveSearchHistory(this)
        }
    }
}
