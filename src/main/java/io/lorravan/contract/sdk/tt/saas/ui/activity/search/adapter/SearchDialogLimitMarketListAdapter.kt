package io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter

import io.lorravan.contract.common.event.CollectChangeEvent
import org.greenrobot.eventbus.EventBus
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager
import io.lorravan.contract.util.ColorTheme
import java.util.Locale

/**
 * Rows of pairs (base, quote) in the search dialog: name, last price and 24h change from the live
 * tickers, and (with showCollect) a star that adds or removes the pair from the favourites.
 * coinTradeType 1 is spot, else contract.
 */
class SearchDialogLimitMarketListAdapter(
    private val coinTradeType: Int,
    private val showCollect: Boolean,
    private val viewModel: CollectViewModel?
) : BaseQuickAdapter<Pair<String, String?>, BaseViewHolder>(R.layout.item_search_limit_market) {

    private val marketType get() = if (coinTradeType == 1) "spot" else "cfd"

    /** The name the favourites keep: the symbol for spot, the base coin for contracts. */
    private fun collectName(item: Pair<String, String?>) =
        if (coinTradeType == 1) (item.first + item.second.orEmpty()).lowercase(Locale.ROOT) else item.first.uppercase(Locale.ROOT)

    override fun convert(helper: BaseViewHolder, item: Pair<String, String?>) {
        val symbol = (item.first + item.second.orEmpty()).lowercase(Locale.ROOT)
        val close = if (coinTradeType == 1) MarketManager.getTicker(symbol)?.close else OptionManager.getTicker(symbol)?.close
        val rose = if (coinTradeType == 1) MarketManager.getTicker(symbol)?.rose else OptionManager.getTicker(symbol)?.rose
        helper.setText(R.id.tvName, item.first.uppercase(Locale.ROOT) + "/" + item.second.orEmpty().uppercase(Locale.ROOT))
        helper.setText(R.id.tvPrice, close?.let { NumberUtils.toPlainDecimalString(it) } ?: "--")
        helper.setText(R.id.tvRose, rose?.let { String.format(Locale.ROOT, "%+.2f%%", it * 100) } ?: "--")
        helper.setTextColor(R.id.tvRose, mContext.getColor(
            if ((rose ?: 0.0) >= 0) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()))
        val name = collectName(item)
        helper.setGone(R.id.ivCollect, showCollect)
        CollectManager.setCollectIcon(helper.getView(R.id.ivCollect), name, marketType)
        helper.setOnClickListener(R.id.ivCollect) {
            // As the trade pages' stars do: the server, the device's list (which the home's lists show) and the event.
            if (CollectManager.getCachedItems(marketType).contains(name)) {
                viewModel?.cancelCoin(name, marketType)
                CollectManager.removeItem(name, marketType)
            } else {
                viewModel?.collectCoin(name, marketType)
                CollectManager.addItem(name, marketType)
            }
            notifyItemChanged(helper.adapterPosition)
            EventBus.getDefault().post(CollectChangeEvent())
        }
    }

    /** Redraws the rows, e.g. after the favourites or the prices changed. */
    fun refreshData() {
        notifyItemRangeChanged(0, itemCount)
    }
}
