/*
 * Shows the latest trades for a K-line screen: subclasses supply a TradeTickerLiveData and an
 * optional column title, and the fragment observes that live data once its view exists. Each
 * non-empty batch is merged into the adapter's list, newest first, and the list is cut to
 * MAX_COUNT rows. Each row shows time, price and volume, with the price coloured by trade side.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.permanent.TickData
import io.lorravan.contract.common.livedata.TradeTickerLiveData
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.widget.NumberTextView
import kotlin.math.min

abstract class KlineDealFragment : BaseFragment() {

    companion object{
        const val MAX_COUNT = 30
    }

    /**
     * The colours are lazy because resources are only reachable once the fragment is attached, so
     * they resolve on the first bound row.
     */
    private val buyColor by lazy{
        resources.getColor(ColorTheme.getRiseColorRes(), null)
    }
    private val sellColor by lazy{
        resources.getColor(ColorTheme.getFallColorRes(), null)
    }

    val adapter = object : BaseQuickAdapter<TickData, BaseViewHolder>(R.layout.item_kline_deal) {
        override fun convert(helper: BaseViewHolder?, item: TickData?) {
            item ?: return
            helper ?: return

            helper.setText(R.id.date, item.uiTs)
            helper.setText(R.id.price, NumberFormatter.insertThousandsSeparators(item.uiPrice))
            helper.setText(R.id.amount, NumberFormatter.insertThousandsSeparators(item.uiVol))
            // Only a side equal to "buy", ignoring case, gets the rise colour; any other value,
            // including null, gets the fall colour.
            helper.setTextColor(
                R.id.price,
                if ("buy".equals(item.side, ignoreCase = true)) buyColor else sellColor
            )
        }

        override fun getItemCount(): Int {
            // Caps the visible rows at 30 even if the backing list holds more.
            return min(MAX_COUNT, super.getItemCount())
        }
    }

    abstract fun createTickerLiveData(): TradeTickerLiveData

    protected val tickerLiveData: TradeTickerLiveData = createTickerLiveData()

    override fun getContentViewId(): Int {
        return R.layout.fragment_permanent_kline_deal
    }

    override fun initViewsAndEvents(rootView: View?) {
        getTitle()?.let {
            // The title goes into the tv3 header; when it is null the layout's own text stays.
            findView<NumberTextView>(R.id.tv3).text = it
        }
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        findView<RecyclerView>(R.id.rv).layoutManager = layoutManager
        findView<RecyclerView>(R.id.rv).adapter = adapter
        findView<RecyclerView>(R.id.rv).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // With no item animator, the per-batch refresh redraws rows without change animations.
        findView<RecyclerView>(R.id.rv).itemAnimator = null
        // At most 15 spare holders of view type 0 are kept for reuse.
        findView<RecyclerView>(R.id.rv).recycledViewPool.setMaxRecycledViews(0, 15)
        tickerLiveData.observe(viewLifecycleOwner) {
            // newest ticks go first; duplicates are dropped and the list is capped at MAX_COUNT
            if (it.isNotEmpty()) {
                adapter.data.addAll(0, it)
                // distinctBy keeps the first row for each key, so a tick in the new batch wins
                // over an older copy with the same key.
                adapter.setNewData(adapter.data.distinctBy {
                    it.seq_id + it.ts + it.vol
                })
                // Removal is from the tail, so the oldest trades are dropped first.
                while (adapter.data.size > MAX_COUNT){
                    adapter.data.removeLast()
                }
                // Rows are reported as changed, not inserted, from index 0 up to the capped size.
                adapter.notifyItemRangeChanged(0, min(MAX_COUNT, adapter.data.size))
            }
        }
    }

    abstract fun getTitle():String?

    override fun isRegisterEventBus(): Boolean {
        return true
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
