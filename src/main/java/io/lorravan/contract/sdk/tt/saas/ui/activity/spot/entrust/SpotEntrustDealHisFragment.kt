/*
 * Shows the logged-in user's spot trade history as a paged list that can be filtered by a date
 * range. Pull-to-refresh, a date selection and load-more all end in onLoadMore, which asks
 * SpotTradeViewModel for one page. The view model's deal LiveData then stops the refresh spinner,
 * calls loadMoreEnd and passes the rows to onLoadSuccess. Before each refresh an empty view is
 * built, showing either a no-data text or a login-required text. Tapping an item child opens a
 * detail screen with that item's details.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.saas.library.adapter.base.BaseQuickAdapter

import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.all.SpotDealBean
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotHisTradeCollapseBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotHistoryDetailsActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotSelectDateRangeDialog
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel

/*
 * ================================================
 * 现货成交历史列表
 * ================================================
 */

class SpotEntrustDealHisFragment : MvvmListBaseFragment<SpotDealBean, ItemSpotHisTradeCollapseBinding, HisDealHolder>(),
    SpotSelectDateRangeDialog.DateRangeCallback {

    companion object {

        fun newInstance(): SpotEntrustDealHisFragment {
            val args = Bundle()
            val fragment = SpotEntrustDealHisFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Both stay null until onDateSelect receives two non-null values, and both are passed
     * unchanged to hisDeals.
     */
    var startTime: Long? = null
    var endTime: Long? = null

    /**
     * Missing bounds become 0, so before any selection the dialog gets [0, 0].
     */
    override fun getDateRange(): LongArray {
        var start: Long = 0
        var end: Long = 0
        startTime?.let {
            start = it
        }
        endTime?.let {
            end = it
        }
        return longArrayOf(start, end)
    }

    /**
     * Number of rows requested per page.
     */
    override val PAGE_SIZE = 20

    val spotTradeViewModel: SpotTradeViewModel by lazy {
        ViewModelProvider(this).get(SpotTradeViewModel::class.java)
    }

    val dealHisList = ArrayList<SpotDealBean>()

    override fun createAdapter(): MvvmAdapter<SpotDealBean, ItemSpotHisTradeCollapseBinding, HisDealHolder> = DealHisAdapter()

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun isLoadMoreEnabled(): Boolean = true

    override fun isRefreshEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers are bound to the fragment itself and registered once in onCreate. Every
        // emission, even one with null rows, clears the refresh indicator before the rows are
        // handed on.
        spotTradeViewModel.dealHisLiveData.observe(this, Observer {
            binding.srRefresh.isRefreshing = false
            adapter.loadMoreEnd()
            onLoadSuccess(it?.rows)
        })
        spotTradeViewModel.toastLiveData.observe(this, Observer {
            LoginManager.appHelper.showToast(it, Toast.LENGTH_SHORT)
        })
        // The position is resolved through the adapter, and a null item is ignored. The item's
        // details list goes to the detail activity under the key "details".
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val dataBean = adapter.getItem(position)
                dataBean?.let {
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("details", it.details)
                    startActivity(SpotHistoryDetailsActivity::class.java, bundle)
                }
            }

        })
    }

    override fun onDateSelect(start: Long?, end: Long?) {
        // If either bound is missing, the stored range is kept and nothing reloads.
        if (start == null || end == null) return
        startTime = start
        endTime = end
        onRefresh()
    }

    /**
     * The empty view is rebuilt on every refresh so that it reflects the login state at that
     * moment.
     */
    override fun onPreRefresh() {
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_spot_empty, binding.recyclerView, false)
        val tvNoData = emptyView.findViewById<TextView>(R.id.tvNoData)
        val tvNoLogin = emptyView.findViewById<TextView>(R.id.tvNoLogin)
        tvNoData.setText(R.string.hyp_tiny_saas_option_kline_nodata)
        tvNoLogin.setText(R.string.hyp_tiny_saas_logined_can_see)
        if (LoginManager.isLogin()) {
            tvNoData.visibility = View.VISIBLE
            tvNoLogin.visibility = View.GONE
        } else {
            tvNoData.visibility = View.GONE
            tvNoLogin.visibility = View.VISIBLE
        }
        adapter.setEmptyView(emptyView)
    }

    override fun onRefresh() {
        // When logged out, no request is made, and the empty view set in onPreRefresh tells the
        // user to log in.
        if (LoginManager.isLogin()) {
            // The page is reset first because onLoadMore reads curPage.
            curPage = DEFAULT_FRESH_PAGE
            onLoadMore(curPage)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(page: Int) {
        // Sends curPage with the stored date bounds, which are null until a range is chosen.
        spotTradeViewModel.hisDeals(PAGE_SIZE, curPage, startTime, endTime)
    }
}
