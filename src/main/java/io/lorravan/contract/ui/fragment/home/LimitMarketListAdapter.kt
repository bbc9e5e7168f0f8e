package io.lorravan.contract.ui.fragment.home

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.event.CollectChangeEvent
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager
import io.lorravan.contract.util.ColorTheme
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * Rows of the rank lists (base, quote): pair, last price and 24h change from the live tickers,
 * at most maxShowNum rows; with showCollect a star adds or removes the pair from the favourites.
 * coinTradeType 1 is spot, else contract.
 */
class LimitMarketListAdapter(
    private val coinTradeType: Int,
    private val maxShowNum: Int,
    private val showCollect: Boolean
) : BaseQuickAdapter<Pair<String, String?>, BaseViewHolder>(R.layout.item_search_limit_market) {

    private val marketType get() = if (coinTradeType == 1) "spot" else "cfd"
    private val collectViewModel by lazy { CollectViewModel() }

    override fun setNewData(data: List<Pair<String, String?>>?) {
        super.setNewData(data?.take(maxShowNum)?.toMutableList())
    }

    override fun convert(helper: BaseViewHolder, item: Pair<String, String?>) {
        val quote = item.second ?: "usdt"
        val symbol = (item.first + quote).lowercase(Locale.ROOT)
        val ticker = if (coinTradeType == 1) MarketManager.getTicker(symbol) else OptionManager.getTicker(symbol)
        helper.setText(R.id.tvName, item.first.uppercase(Locale.ROOT) + "/" + quote.uppercase(Locale.ROOT))
        helper.setText(R.id.tvPrice, ticker?.close?.let { NumberUtils.toPlainDecimalString(it) } ?: "--")
        helper.setText(R.id.tvRose, ticker?.rose?.let { String.format(Locale.ROOT, "%+.2f%%", it * 100) } ?: "--")
        helper.setTextColor(R.id.tvRose, mContext.getColor(
            if ((ticker?.rose ?: 0.0) >= 0) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()))
        // Favourites keep the symbol for spot and the base coin for contracts.
        val name = if (coinTradeType == 1) symbol else item.first.uppercase(Locale.ROOT)
        helper.setGone(R.id.ivCollect, showCollect)
        if (!showCollect) return
        CollectManager.setCollectIcon(helper.getView(R.id.ivCollect), name, marketType)
        helper.setOnClickListener(R.id.ivCollect) {
            // As the trade pages' stars do: the server's favourites (which the home's lists load) and the local ones.
            if (CollectManager.containsItem(name, marketType)) {
                collectViewModel.cancelCoin(name, marketType)
                CollectManager.removeItem(name, marketType)
            } else {
                collectViewModel.collectCoin(name, marketType)
                CollectManager.addItem(name, marketType)
            }
            notifyItemChanged(helper.adapterPosition)
            EventBus.getDefault().post(CollectChangeEvent())
        }
    }

    /** Redraws the rows with the latest tickers. */
    fun notifyMarketChanged() = notifyItemRangeChanged(0, itemCount)
}
