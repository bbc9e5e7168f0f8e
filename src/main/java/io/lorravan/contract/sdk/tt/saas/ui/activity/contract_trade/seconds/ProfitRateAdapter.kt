/*
 * Keeps one selected row in a list of PeriodConfig items and reports changes to an optional
 * callback. A row tap calls selectPosition, which refreshes only the old and new rows so that
 * convert rebinds their selected flag. setNewData clears the selection.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds

import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.common.bean.all.PeriodConfig
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSecondsRateItemBinding

class ProfitRateAdapter : MvvmAdapter<PeriodConfig, ItemSecondsRateItemBinding, ProfitRateHolder>(R.layout.item_seconds_rate_item) {

    var onSelectedIndexChagned: ((PeriodConfig?) -> Unit)? = null

    /**
     * -1 means no row is selected.
     */
    private var selectIndex: Int = -1

    // Moves the selection, refreshes the old and new rows and notifies the listener
    fun selectPosition(position: Int) {
        val oldV = selectIndex
        selectIndex = position
        // The index is stored before this check, so tapping the selected row again refreshes
        // nothing and fires no callback.
        if (position == oldV)
            return
        if (oldV != -1)
            notifyItemChanged(oldV)
        if (selectIndex != -1)
            notifyItemChanged(selectIndex)

        onSelectedIndexChagned?.invoke(getSelectedItem())
    }

    override fun convert(holder: ProfitRateHolder, item: PeriodConfig) {
        super.convert(holder, item)
        holder.binding.selected = selectIndex == holder.absoluteAdapterPosition
        holder.itemView.setOnClickListener {
            selectPosition(holder.absoluteAdapterPosition)
        }
    }

    fun getSelectedItem(): PeriodConfig? {
        if (selectIndex < 0)
             return null
        // An index past the end gives null, e.g. index 5 with 3 items.
        return if (selectIndex < data.size) data[selectIndex] else null
    }

    override fun setNewData(data: MutableList<PeriodConfig>?) {
        super.setNewData(data)
        // The selection is reset without calling the listener.
        this.selectIndex = -1
    }

}
