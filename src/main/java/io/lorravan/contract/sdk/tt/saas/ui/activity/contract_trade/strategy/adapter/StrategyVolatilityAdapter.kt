/*
 * Fills one list row per volatility bean with the coin icon, the full upper-cased symbol, the
 * fluctuation value, the last price and that price in fiat. convert turns the symbol into a base
 * coin by removing "USDT", loads that coin's icon and passes it to bindPriceAndMoney, which takes
 * the price from the ticker's close.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.adapter

import android.widget.ImageView

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.common.bean.all.StrategyFluctuateBean
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R

class StrategyVolatilityAdapter(data: List<StrategyFluctuateBean>) : BaseQuickAdapter<StrategyFluctuateBean, BaseViewHolder>(R.layout.fragment_strategy_trade_volatility_item, data) {
    private fun bindPriceAndMoney(holder: BaseViewHolder, bean: StrategyFluctuateBean, coin: String) {
        // The ticker is looked up by the lower-cased full symbol, but the precision is looked up
        // by the lower-cased base coin.
        val coins = CoinConfigManager.getTicker(bean.symbol.lowercase())
        val price = NumberUtils.toDouble(coins?.close)
        holder.setText(
            R.id.tv_strategy_volatility_price,
            NumberFormatter.insertThousandsSeparators(
                NumberUtils.castDoubleByCount(
                    price,
                    CoinConfigManager.getCoinConfig(coin.lowercase())?.pricePrecision ?: 2
                )
            )
        )

        // 法币转换
        val moneyWithSymbol =
            CurrencyManager.getSymbol() + NumberFormatter.insertThousandsSeparators(NumberUtils.castDoubleByCount(price * CurrencyManager.getRate(), CurrencyManager.getPrecision()))
        // The fiat amount is close × currency rate, rounded to the currency's precision and
        // prefixed with its symbol. For example, a close of 2 at rate 7 shows the symbol followed
        // by 14.
        holder.setText(R.id.tv_strategy_volatility_money, moneyWithSymbol)
    }

    override fun convert(holder: BaseViewHolder, bean: StrategyFluctuateBean) {
        // For example, "btcusdt" becomes "BTCUSDT" and then "BTC". A symbol without "USDT" is used
        // unchanged as the icon key.
        var coin = bean.symbol.uppercase()
        if (coin.contains("USDT")) {
            coin = coin.replace("USDT", "")
        }

        LoginManager.appHelper
            .loadIcon(mContext, coin, holder.getView<ImageView>(R.id.iv_strategy_volatility_coin))

        // The title keeps the full pair, such as "BTCUSDT", not the stripped coin.
        holder.setText(
            R.id.tv_strategy_volatility_coin,
            bean.symbol.uppercase()
        )
        holder.setText(R.id.tv_strategy_volatility_rate, bean.fluctuate_value)
        bindPriceAndMoney(holder, bean, coin)
    }
}
