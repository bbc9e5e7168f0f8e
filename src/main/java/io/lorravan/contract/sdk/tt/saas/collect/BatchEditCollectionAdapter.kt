/*
 * Shows a list of names as checkboxes for batch editing and keeps each check state in batchMap,
 * keyed by name so it survives view recycling. Callers select items through checkAll or single
 * taps, read the state with isAllChecked, then call deleteChecked. After each tap, checkChange
 * reports whether anything is selected.
 */
package io.lorravan.contract.sdk.tt.saas.collect

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.util.hide
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.R
import java.util.Locale

/**
 *  Batch editing adapter
 */
class BatchEditCollectionAdapter(
    private val checkChange: ((checked: Boolean) -> Unit)? = null,
) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_edit_collection) {

    /**
     * Keyed by the item string, so duplicate names share one check state.
     */
    private val batchMap = hashMapOf<String, Boolean>()

    var type: String = "cfd"
    var goTopListener: GoTopListener? = null
    override fun convert(helper: BaseViewHolder, name: String) {
        val checkBox = helper.getView<AppCompatCheckBox>(R.id.cbBox)
        val tvQuote = helper.getView<TextView>(R.id.tv_quote)
        // For any other type, the coin config splits the name into base and /quote, so base btc
        // with quote usdt shows as BTC and /USDT. Without a config, the upper-cased name stands
        // alone.
        if ("cfd" == type) {
            checkBox?.setText(name + " USDT")
            tvQuote.hide()
        } else {
            MarketManager.CoinConfigManager.getCoinsConfig(name)?.also {
                checkBox?.setText(it.base.uppercase(Locale.ROOT))
                tvQuote?.setText("/${it.quote.uppercase(Locale.ROOT)}")
            } ?: run {
                checkBox?.setText(name.uppercase(Locale.ROOT))
                tvQuote?.setText("")
            }
        }


        // The listener must be replaced before the setChecked call below. Otherwise a recycled
        // view's old listener would record this item's state under the previous name.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            batchMap[name] = isChecked
            updateCheckAll()
        }
        helper.setChecked(R.id.cbBox, batchMap[name] ?: false)

        //回到顶部
        val ivTop = helper.getView<ImageView>(R.id.ivTop)
        ivTop?.setOnClickListener {
            goTopListener?.onGoTop(helper.adapterPosition)
        }

    }

    fun removeAt(position: Int) {
        // Reads data[position], so call this before the item is removed from data. It leaves data
        // itself unchanged.
        val key = data[position];
        batchMap.remove(key)
    }

    fun deleteChecked() {
        for (item in batchMap.entries) {
            if (item.value) {
                data.remove(item.key)
            }
        }
        batchMap.clear()
        notifyDataSetChanged()
    }

    fun checkAll(isCheck: Boolean) {
        for (key in data) {
            batchMap[key] = isCheck
        }
        notifyDataSetChanged()
    }

    /**
     * Returns true for an empty list.
     */
    fun isAllChecked(): Boolean {
        var isAllCheck = true
        for (key in data) {
            isAllCheck = isAllCheck && batchMap[key] == true
        }
        return isAllCheck
    }

    // Reports whether at least one item is checked
    private fun updateCheckAll() {
        var isAllCheck = false
        for (entry in batchMap.entries) {
            isAllCheck = isAllCheck || entry.value
        }
        checkChange?.invoke(isAllCheck)
    }

    fun clearBatch() {
        batchMap.clear()
    }

    interface GoTopListener {
        fun onGoTop(pos: Int)
    }
}
