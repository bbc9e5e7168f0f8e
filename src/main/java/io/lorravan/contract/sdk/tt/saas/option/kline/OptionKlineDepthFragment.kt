/*
 * Shows the option's order-book depth as a list of 15 rows. OptionDepthLiveData is observed
 * against the view lifecycle, and each pair it emits is handed to the adapter's setDepths. The
 * depth feed for the option named by OptionConfig.getOptionName() is subscribed in onResume and
 * unsubscribed in onPause, so it runs only while the fragment is resumed.
 */
package io.lorravan.contract.sdk.tt.saas.option.kline

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.livedata.OptionDepthLiveData
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.kline.OptionKlineDepthAdapter
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.view.option.OptionConfig
import kotlinx.android.synthetic.main.fragment_option_kline_depth.*

class OptionKlineDepthFragment : BaseFragment() {

    private val adapter by lazy { OptionKlineDepthAdapter(context, R.layout.item_depth_kline) }
    override fun getContentViewId(): Int {
        return R.layout.fragment_option_kline_depth
    }

    override fun initViewsAndEvents(view: View?) {
        rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        rv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        rv.itemAnimator = null
        rv.recycledViewPool.setMaxRecycledViews(0, 15)
        // The adapter's depthCount, the live data's mRows and the recycled-view pool size are all
        // 15, so the row count and the number of pooled views match.
        adapter.depthCount = 15
        tvBuy.setTextColor(resources.getColor(ColorTheme.getRiseColorRes(), null))
        tvSell.setTextColor(resources.getColor(ColorTheme.getFallColorRes(), null))
        // A new OptionDepthLiveData is created on each initViewsAndEvents call and is tied to that
        // view's lifecycle.
        val depthLiveData = OptionDepthLiveData()
        depthLiveData.mRows = 15

        depthLiveData.observe(viewLifecycleOwner) {
            adapter.setDepths(it.second, it.first)
            // rv is read with a safe call, so setHasFixedSize is skipped when the synthetic view
            // lookup returns null.
            rv?.setHasFixedSize(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Each onResume subscription has a matching unsubscribe here, both keyed by the option
        // name read at the time of the call.
        OptionManager.unsubscribeOptionDepth(OptionConfig.getOptionName())
    }

    override fun onResume() {
        super.onResume()
        OptionManager.subscribeOptionDepth(OptionConfig.getOptionName())
    }

}
