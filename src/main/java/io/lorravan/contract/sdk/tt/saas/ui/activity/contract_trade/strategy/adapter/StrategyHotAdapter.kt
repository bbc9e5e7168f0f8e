/*
 * Binds each hot-symbol row: coin icon by base coin, the uppercase pair, its matched-trade count,
 * and a price read from the cached ticker together with its value in the user's chosen currency.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.adapter

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.common.bean.all.StrategyHotSymbolBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R

import java.util.Locale

class StrategyHotAdapter(data: MutableList<StrategyHotSymbolBean>) :
    BaseQuickAdapter<StrategyHotSymbolBean, BaseViewHolder>(R.layout.fragment_strategy_trade_hot_item, data) {
    override fun convert(helper: BaseViewHolder, item: StrategyHotSymbolBean) {
        val symbol = item.symbol.uppercase(Locale.ROOT).let { if (it.contains("USDT")) it.replace("USDT", "") else it }
        LoginManager.appHelper.loadCoinIcon(mContext, symbol, helper.getView(R.id.iv_strategy_hot_coin))
        helper.setText(R.id.tv_strategy_hot_symbol, item.symbol.uppercase(Locale.ROOT))
        helper.setText(R.id.tv_strategy_hot_match, item.matched_trades.toString())
        bindPriceInfo(helper, item, symbol)
    }

    /**
     * The ticker is looked up by the lowercase pair ("btcusdt") but precision by the lowercase
     * base coin ("btc"), falling back to 2 decimals without a config. The currency line multiplies
     * the price by the exchange rate and floors it to the currency's precision: a close of 100 at
     * rate 7.2 gives 720, prefixed with the currency symbol.
     */
    private fun bindPriceInfo(helper: BaseViewHolder, item: StrategyHotSymbolBean, baseSymbol: String) {
        val bean = CoinConfigManager.getTicker(item.symbol.lowercase(Locale.ROOT))
        val p = NumberUtils.toDouble(bean?.close)
        helper.setText(
            R.id.tv_strategy_hot_price,
            NumberUtils.formatFloor(p, CoinConfigManager.getCoinConfig(baseSymbol.lowercase(Locale.ROOT))?.pricePrecision ?: 2)
        )
        helper.setText(
            R.id.tv_strategy_hot_money,
            "${CurrencyManager.getCurrencySymbol()}${
                NumberUtils.formatFloor(
                    p * CurrencyManager.getExchangeRate(),
                    CurrencyManager.getPrecision()
                )
            }"
        )
    }
}
