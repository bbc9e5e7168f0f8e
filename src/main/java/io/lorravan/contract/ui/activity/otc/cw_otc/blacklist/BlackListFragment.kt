/*
 * Shows a paged list of blacklisted items and lets the user unblock each one. onRefresh and
 * onLoadMore ask BlackListViewModel for a page using the fragment's curPage and pageSize, and the
 * page comes back through LiveData to handleListResult. Tapping a row's remove text sends its adId
 * to the view model, and the rows leave the list only when the result arrives in
 * handleUnblockResult. The observers are registered in initViewsAndEvents, and onPreRefresh sets
 * an empty view that depends on the login state.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.blacklist

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import app.toast.ToastUtils

import paging.PageData

import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.otc.BlacklistItem
import io.lorravan.contract.databinding.ItemCwOtcBlacklistBinding
import io.lorravan.contract.user.UserManager

/**
 * 描述：黑名单
 */
class BlackListFragment(
    private val pageSize: Int = 20
) : MvvmListBaseFragment<BlacklistItem, ItemCwOtcBlacklistBinding, BlackViewHolder>() {

    /**
     * The viewModels delegate scopes the view model to this fragment, so it outlives view
     * recreation while the fragment stays alive.
     */
    val viewModel by viewModels<BlackListViewModel>()

    override fun createAdapter(): MvvmAdapter<BlacklistItem, ItemCwOtcBlacklistBinding, BlackViewHolder> = object : BlacklistAdapter() {
        override fun convert(helper: BlackViewHolder, item: BlacklistItem) {
            super.convert(helper, item)
            // The listener is set again each time a row is bound, so a recycled view always acts
            // on the item it currently shows.
            helper.binding.removeText.setOnClickListener {
                unblockItem(item, it)
            }
        }

        /**
         * 点击“解除拉黑”按钮
         */
        private fun unblockItem(item: BlacklistItem, view: View) {
            // Only the adId is sent here; the adapter is left unchanged until the view model
            // reports the result.
            viewModel.removeFromBlacklist(item.adId)
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = null
    /**
     * Defaults to 20 rows per page unless the constructor is given another size.
     */
    override fun getPageSize() = pageSize
    override fun isLoadMoreEnabled() = true
    override fun isRefreshEnabled() = false

    override fun onRefresh() {
        viewModel.getBlackList(curPage, pageSize)
    }

    override fun onLoadMore(curPage: Int) {
        // Requests the page held in the fragment's curPage field, not the curPage argument passed
        // in.
        viewModel.getBlackList(this.curPage, pageSize)
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        // These observers are tied to this fragment's view lifecycle.
        viewModel.toastLiveData.observe(viewLifecycleOwner) { showToast(it) }
        viewModel.getBlacklistLiveData().observe(viewLifecycleOwner) { handleListResult(it) }
        viewModel.getRemoveFromBlackListListLiveData().observe(viewLifecycleOwner) { handleUnblockResult(it) }
    }

    private fun showToast(it: String) {
        ToastUtils.showError(it)
    }

    /**
     * 加载黑名单列表结果
     */
    private fun handleListResult(data: PageData<BlacklistItem>?) {
        // Hands on the page's list, or null when the result itself is null.
        onLoadSuccess(data?.list)
    }

    /**
     * 移除黑名单响应
     */
    private fun handleUnblockResult(removeFromBlackListRet: Pair<Boolean, String>) {
        // Rows are dropped only on success, and every row whose adId equals the returned id is
        // removed, each with its own success toast; from the last row back, as a removal while
        // walking the list forward broke its iteration.
        if (removeFromBlackListRet.first) {
            adapter.apply {
                data.indices.reversed().forEach { index ->
                    if (data[index].adId == removeFromBlackListRet.second) {
                        ToastUtils.showSuccessRes(R.string.hyp_tiny_saas_otc_blacklist_unblocked)
                        remove(index)
                    }
                }
            }
        }
    }

    override fun onPreRefresh() {
        // The empty view is inflated again on each pre-refresh, so it shows the login state at
        // that moment: the no-data block for a logged-in user, otherwise the not-logged-in text.
        val emptyView =
            LayoutInflater.from(requireContext()).inflate(R.layout.view_blacklist_empty, null, false)
                .apply {
                    val llNoData = findViewById<LinearLayout>(R.id.llNoData)
                    val tvNoLogin = findViewById<TextView>(R.id.tvNoLogin)
                    if (UserManager.isLogin()) {
                        llNoData.visibility = View.VISIBLE
                        tvNoLogin.visibility = View.GONE
                    } else {
                        llNoData.visibility = View.GONE
                        tvNoLogin.visibility = View.VISIBLE
                    }
                }
        adapter.setEmptyView(emptyView)
    }
}
