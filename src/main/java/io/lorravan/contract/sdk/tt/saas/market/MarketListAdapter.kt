package io.lorravan.contract.sdk.tt.saas.market

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme
import java.util.Locale

/**
 * Rows of contract coins: name, last price and 24h change from the live tickers. The rows keep the
 * sort that MarketSortPresenter last set when the tickers refresh.
 */
class MarketListAdapter : BaseQuickAdapter<LorravanCoinsConfig, BaseViewHolder>(R.layout.item_market_list) {

    private var latestSort = MarketSortPresenter.SORT_NORMAL
    private var rateSort = MarketSortPresenter.SORT_NORMAL

    override fun convert(helper: BaseViewHolder, item: LorravanCoinsConfig) {
        val ticker = CoinConfigManager.getTicker(item.name + "usdt")
        val close = ticker?.close
        val rose = ticker?.rose
        helper.setText(R.id.tvName, item.name.uppercase(Locale.ROOT) + "/" + (item.quote ?: "usdt").uppercase(Locale.ROOT))
        helper.setText(R.id.tvPrice, close?.let { NumberUtils.formatDecimal(it, item.pricePrecision) } ?: "--")
        helper.setText(R.id.tvRose, rose?.let { String.format(Locale.ROOT, "%+.2f%%", it * 100) } ?: "--")
        helper.setTextColor(R.id.tvRose, mContext.getColor(
            if ((rose ?: 0.0) >= 0) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()))
    }

    fun updateSortState(latestSort: Int, rateSort: Int) {
        this.latestSort = latestSort
        this.rateSort = rateSort
    }

    /** Redraws the rows with new tickers; with resort, first sorts them again by the current sort. */
    fun refreshData(resort: Boolean) {
        if (resort && (latestSort != MarketSortPresenter.SORT_NORMAL || rateSort != MarketSortPresenter.SORT_NORMAL)) {
            MarketSortPresenter.sortCoins(data, latestSort, rateSort)
        }
        notifyDataSetChanged()
    }
}
