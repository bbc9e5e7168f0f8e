/*
 * Shows the search dialog's idle state: a history list wrapped to at most two lines, above a
 * ranking list child fragment. initViewsAndEvents loads history from SearchHistoryManager and
 * hides the section when it is empty. It also wires the clear button, and item clicks go to
 * doItemClick with saving forced on. The ranking fragment is chosen by spot mode and coinFrom and
 * receives coinFrom plus fixed sort and size arguments. The layout manager passes an item number
 * to HistoryItemNumListener, which removes the stored history entry at that index.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast

import io.lorravan.contract.sdk.tt.saas.AppHelper
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.manager.SearchHistoryManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.AutoLineFeedLayoutManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.OnItemSelectedListener
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter.SearchDialogHistoryListAdapter
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market.ContractLimitRankListFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market.SearchLimitRankListFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market.SpotLimitRankListFragment

import kotlinx.android.synthetic.main.fragment_search_dialog_history_layout.*

/**
 * 役割：搜索的历史记录列表页
 * - 显示搜索历史的列表，
 * - 显示下方排行榜列表
 */
class SearchDialogHistoryFragment : SearchDialogFilterDataBaseFragment() {

    companion object {

        /**
         * Puts coinFrom into arguments so the base class's lazy getCoinFrom can read it.
         */
        fun newInstance(coinFrom: Int) = SearchDialogHistoryFragment()
            .apply {
                arguments = Bundle().apply {
                    putInt("coinFrom", coinFrom)
                }
            }
    }

    private var listAdapter: SearchDialogHistoryListAdapter? = null
    private var rankFragment: SearchLimitRankListFragment? = null

    override fun getFragmentType() = 0

    override fun getContentViewId(): Int {
        return R.layout.fragment_search_dialog_history_layout
    }

    override fun initViewsAndEvents(rootView: View?) {
        initHistoryList()
        showRankListFragment()
    }

    private fun initHistoryList() {
        val histories = SearchHistoryManager.getHistories()
        // With no history the section is hidden and nothing else is wired, so listAdapter stays
        // null.
        if (histories.isEmpty()) {
            llHistoryTitle.visibility = View.GONE
            rvHistory.visibility = View.GONE
            return
        }

        // Clearing deletes the stored history and hides the views, but leaves the adapter's data
        // as it is.
        ivCleanHistory.setOnClickListener {
            SearchHistoryManager.clear()
            AppHelper.instance.showToast(mContext.getString(R.string.hyp_tiny_saas_fillsTable_SuccessDelete), Toast.LENGTH_SHORT)
            llHistoryTitle.visibility = View.GONE
            rvHistory.visibility = View.GONE
        }
        llHistoryTitle.visibility = View.VISIBLE
        rvHistory.visibility = View.VISIBLE
        listAdapter = SearchDialogHistoryListAdapter()
        // Limits the history chips to two wrapped lines. The listener is told an item number so
        // entries beyond the limit can be dropped from storage.
        rvHistory.layoutManager = AutoLineFeedLayoutManager().apply {
            setMaxLines(2)
            setListener(HistoryItemNumListener())
        }
        listAdapter?.bindToRecyclerView(rvHistory)
        rvHistory?.itemAnimator = null
        rvHistory?.setHasFixedSize(true)
        // Passes true so a tapped history entry is saved again even when the query is empty.
        listAdapter?.setOnItemClickListener { _, _, position ->
            listAdapter?.getItem(position)?.let {
                doItemClick(it, true)
            }
        }
        listAdapter?.setNewData(histories)
    }

    private fun showRankListFragment() {
        // The spot ranking is used only in spot mode with coinFrom 3 or 4; every other case uses
        // the contract ranking.
        rankFragment = if (AppHelper.isSpotMode() &&
            (getCoinFrom() == 3 || getCoinFrom() == 4)) SpotLimitRankListFragment() else ContractLimitRankListFragment()
        // Arguments are set before the transaction so the child can read them when created: sort
        // 0, at most 6 rows, and history saving on.
        rankFragment!!.arguments = Bundle().apply {
            putInt("sortType", 0)
            putInt("maxShowNum", 6)
            putInt("coinFrom", getCoinFrom())
            putBoolean("needSaveHistory", true)
        }
        // commitAllowingStateLoss lets the replace go through after state is saved, but the
        // transaction may then be lost on restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.content, rankFragment!!)
            .commitAllowingStateLoss()
    }

    // Removes only the stored entry at itemNum; the adapter's displayed list is not updated here.
    class HistoryItemNumListener: OnItemSelectedListener {
        override fun onItemSelected(itemNum: Int) {
            SearchHistoryManager.removeHistoryAt(itemNum)
        }
    }
}
