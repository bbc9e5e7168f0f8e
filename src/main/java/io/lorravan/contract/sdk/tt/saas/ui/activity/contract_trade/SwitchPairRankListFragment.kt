/*
 * Shows trading pairs in a vertical RecyclerView through a SwitchPairAdapter built from the
 * showScope and from values that newInstance stores as arguments. View setup loads
 * CoinConfigManager's pair list into it; callers narrow it with applyFilter or redraw it with
 * refreshList, and a CoinListSwapEvent on the main thread refreshes it while the fragment is
 * visible.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter.SwitchPairAdapter
import kotlinx.android.synthetic.main.fragment_rank_list_dialog.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Switch Contract Page
 */
class SwitchPairRankListFragment : BaseFragment() {
    companion object {

        fun newInstance(showScope: String, from: Int): SwitchPairRankListFragment {
            val bundle = Bundle()
            bundle.putString("showScope", showScope)
            bundle.putInt("from", from)
            val fragment = SwitchPairRankListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Built on first access, which fixes the context and arguments at that moment; missing
     * arguments fall back to an empty scope and 0.
     */
    val adapter by lazy { SwitchPairAdapter(context, arguments?.getString("showScope") ?: "", arguments?.getInt("from", 0) ?: 0) }

    fun refreshList(){
        adapter.notifyDataSetChanged()
    }

    fun applyFilter(key: String){
        adapter.setSearchKeyword(key)
    }

    override fun getContentViewId(): Int = R.layout.fragment_rank_list_dialog

    override fun initViewsAndEvents(rootView: View?) {
        rvContent.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        rvContent.adapter = adapter

        adapter.setPairs(CoinConfigManager.getPairList())

        // The pool limit for view type 0 equals the item count right after setPairs, so later
        // growth of the list does not raise it.
        rvContent.recycledViewPool.setMaxRecycledViews(0, adapter.itemCount)
        // With no item animator, refreshes redraw rows without change animations.
        rvContent.itemAnimator = null

    }

    override fun isRegisterEventBus() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent?) {
        // Hidden fragments skip the refresh.
        if (isVisible){
            adapter.refresh()
        }
    }

}
