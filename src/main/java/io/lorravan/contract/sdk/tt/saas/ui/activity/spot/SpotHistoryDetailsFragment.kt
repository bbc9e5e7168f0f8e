/*
 * Shows a fixed list of spot deal details taken from its arguments. Refresh and load-more are both
 * turned off and their handlers are left empty, so the list never pages. The base list fragment
 * builds the list with DealHisDetailsAdapter and no item decoration. Setup then hands the
 * "details" list straight to onLoadSuccess.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.all.SpotDealDetail
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotHisTradeExpandBinding

@RouteName("现货历史成交-明细")
class SpotHistoryDetailsFragment(override val PAGE_SIZE :Int = 20) :
    MvvmListBaseFragment<SpotDealDetail, ItemSpotHisTradeExpandBinding, HisDealDetailsHolder>(){
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }


    override fun createAdapter(): MvvmAdapter<SpotDealDetail, ItemSpotHisTradeExpandBinding, HisDealDetailsHolder> {
        return DealHisDetailsAdapter()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return  null
    }

    override fun onRefresh() {
    }

    override fun onLoadMore(page: Int) {
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
       // The transparent root lets the host activity's background show through.
       binding.root.setBackgroundColor(Color.TRANSPARENT)
        onLoadSuccess(arguments?.getParcelableArrayList("details"))
    }
}
