/*
 * Shows an option's most recent trades, newest first, with each price coloured by trade side.
 * OptionTradeTickerLiveData is observed for as long as the fragment's view exists, and every batch
 * it emits is passed to prependTicks. prependTicks writes straight into the adapter's backing list
 * and then sends the RecyclerView only the range updates that apply. MAX_COUNT bounds the list in
 * two places: prependTicks trims the data to it, and getItemCount caps the reported count at it.
 */
package io.lorravan.contract.sdk.tt.saas.option.kline

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.permanent.TickData
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.livedata.OptionTradeTickerLiveData
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme
import kotlinx.android.synthetic.main.fragment_permanent_kline_deal.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OptionKlineDealFragment : BaseFragment() {

    /**
     * The colours are lazy because resources needs an attached fragment, so they are first read
     * when the first row is bound.
     */
    private val buyColor by lazy { resources.getColor(ColorTheme.getRiseColorRes(), null) }
    private val sellColor by lazy { resources.getColor(ColorTheme.getFallColorRes(), null) }
    /**
     * Caps both the stored tick list and the number of rows the adapter reports.
     */
    val MAX_COUNT = 50 //最多维持的交易记录
    val adapter: BaseQuickAdapter<TickData, BaseViewHolder> =
        object : BaseQuickAdapter<TickData, BaseViewHolder>(R.layout.item_kline_deal) {
            // When either the item or the holder is null, the row is left unbound.
            override fun convert(helper: BaseViewHolder?, item: TickData?) {
                item ?: return
                helper ?: return
                helper.setText(R.id.date, item.uiTs)
                helper.setText(R.id.price, item.uiPrice)
                helper.setText(R.id.amount, item.uiVol)
                // Only a side equal to "buy", ignoring case, gets the rise colour; any other side,
                // including null, gets the fall colour.
                helper.setTextColor(
                    R.id.price,
                    if ("buy".equals(item.side, ignoreCase = true)) buyColor else sellColor
                )
            }

            override fun getItemCount(): Int =
                kotlin.math.min(MAX_COUNT, super.getItemCount())
        }

    private val tickerLiveData = OptionTradeTickerLiveData()

    override fun getContentViewId(): Int {
        return R.layout.fragment_permanent_kline_deal
    }

    override fun initViewsAndEvents(view: View?) {
        rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        rv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        rv.itemAnimator = null
        // Keeps up to 15 recycled views of view type 0 for reuse.
        rv.recycledViewPool.setMaxRecycledViews(0, 15)
        tickerLiveData.setTimeFormat("HH:mm:ss")
        // The observer is bound to this fragment's view lifecycle, so ticks stop arriving once the
        // view is destroyed.
        tickerLiveData.observe(viewLifecycleOwner) {
            prependTicks(it)
        }
    }

    // Newest ticks go on top; older ones beyond MAX_COUNT are dropped
    private fun prependTicks(list: List<TickData>) {
        // An empty batch replaces the adapter data with that empty list, which clears every row.
        if (list.size == 0) {
            adapter.setNewData(list)
            return
        }
        // Example: with 30 rows shown and 25 new ticks, the data grows to 55 and is trimmed to 50.
        // oldShown is 30 and newShown is 50, so rows 0–29 are rebound and 20 rows are inserted at
        // position 30.
        val oldShown = kotlin.math.min(MAX_COUNT, adapter.data.size)
        adapter.data.addAll(0, list)
        var count = MAX_COUNT
        // New ticks were inserted at index 0, so removing from the end drops the oldest trades.
        while (adapter.data.size > count) {
            adapter.data.removeLast()
        }
        val newShown = kotlin.math.min(count, adapter.data.size)
        adapter.notifyItemRangeChanged(0, oldShown)
        // When the list was already full (oldShown 50), newShown is also 50, so no insert is
        // signalled and only the change notice refreshes the rows.
        if (newShown > oldShown) adapter.notifyItemRangeInserted(oldShown, newShown - oldShown)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: BizEvent.Permanent.ChangeCoin) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
