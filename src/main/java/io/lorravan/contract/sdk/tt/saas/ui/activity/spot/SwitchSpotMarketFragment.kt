/*
 * Lists spot trading pairs in a RecyclerView and lets the user sort them by latest price or by
 * change. The list is built by looking up each symbol's config in MarketManager, once during view
 * setup and again on every SpotListUIEvent. A SpotListSocketEvent only asks the adapter to
 * re-sort. Both sort headers write one shared adapter.sortType, which the handlers set to -1 for
 * none, 1 and 2 for price ascending and descending, and 3 and 4 for change ascending and
 * descending, so at most one header shows an active icon.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SwitchSpotMarketFragment : BaseFragment() {

    /**
     * The adapter is created lazily on first access and captures whatever context the fragment has
     * at that moment.
     */
    val adapter: SpotSwitchPairAdapter by lazy {
        SpotSwitchPairAdapter(context)
    }


    override fun getContentViewId(): Int {
        return R.layout.fragment_spot_left
    }

    override fun initViewsAndEvents(view: View?) {
        requireView().findViewById<RecyclerView>(R.id.rvContent).setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        requireView().findViewById<RecyclerView>(R.id.rvContent).setAdapter(adapter)
        // No change animation on item updates
        requireView().findViewById<RecyclerView>(R.id.rvContent).getItemAnimator()?.setChangeDuration(0)

        // Symbols whose config lookup returns null are dropped by mapNotNull rather than shown as
        // rows.
        adapter.setCoins(MarketManager.getSpotSymbols().mapNotNull { MarketManager.getSpotConfig(it.symbol) })

        //排序
        requireView().findViewById<TextView>(R.id.tv_latest_transaction_price).setOnClickListener{ view -> onPriceSortClick(view)}
        requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setOnClickListener{ view -> onPriceIconClick(view)}
        requireView().findViewById<TextView>(R.id.tv_rise_and_fall).setOnClickListener{ view -> onChangeSortClick(view)}
        requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setOnClickListener{ view -> onChangeIconClick(view)}
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where the adapter update has to
     * happen. The event object itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: SpotEvent.SpotListUIEvent?) {
        adapter.setCoins(MarketManager.getSpotSymbols().mapNotNull { MarketManager.getSpotConfig(it.symbol) })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: SpotEvent.SpotListSocketEvent?) {
        // Socket updates re-sort only while the fragment is visible, so a hidden list is not
        // reordered on every price tick.
        if (this.isVisible) {
            adapter.refreshSort()
        }
    }

    private fun onPriceSortClick(view: View) {
        // Price cycle: from none (-1) or either change sort (3 or 4) it goes to 1, ascending, then
        // from 1 to 2, descending, then from 2 back to -1. For example, three clicks starting from
        // 4 give 1, 2, -1.
        if (adapter.sortType == -1 || adapter.sortType > 2) {
            adapter.sortType = 1
            requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setImageResource(R.drawable.hyp_tiny_saas_icon_sort_asc)
        } else {
            if (adapter.sortType == 1) {
                adapter.sortType = 2
                requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setImageResource(R.drawable.hyp_tiny_saas_icon_sort_desc)
            } else if (adapter.sortType == 2) {
                adapter.sortType = -1
                requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setImageResource(R.drawable.hyp_tiny_saas_icon_sort_normal)
            }
        }
        // The change icon is reset whichever branch ran, because a price click always leaves
        // change sorting off.
        requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setImageResource(R.drawable.hyp_tiny_saas_icon_sort_normal)
    }

    private fun onPriceIconClick(view: View) {
        // Icon clicks are forwarded to the header text, so the icon and the text share one cycle
        // and one state.
        requireView().findViewById<TextView>(R.id.tv_latest_transaction_price).performClick()
    }

    private fun onChangeSortClick(view: View) {
        // Change cycle: any value below 3, which covers none and both price sorts, goes to 3,
        // ascending, then from 3 to 4, descending, then from 4 back to -1.
        if (adapter.sortType == -1 || adapter.sortType < 3) {
            adapter.sortType = 3
            requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setImageResource(R.drawable.hyp_tiny_saas_icon_sort_asc)
        } else {
            if (adapter.sortType == 3) {
                adapter.sortType = 4
                requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setImageResource(R.drawable.hyp_tiny_saas_icon_sort_desc)
            } else if (adapter.sortType == 4) {
                adapter.sortType = -1
                requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setImageResource(R.drawable.hyp_tiny_saas_icon_sort_normal)
            }
        }
        // The price icon is reset so that only the change header shows an active arrow.
        requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setImageResource(R.drawable.hyp_tiny_saas_icon_sort_normal)

    }

    private fun onChangeIconClick(view: View) {
        // This forwards the click the same way as the price icon does, keeping the change icon and
        // its text in step.
        requireView().findViewById<TextView>(R.id.tv_rise_and_fall).performClick()

    }




    override fun onDestroyView() {
        super.onDestroyView()
    }
}
