/*
 * Fills one row of a permanent take-profit and stop-loss order list from a
 * PermanentProfitLossBean. bindStopOrders writes each view in turn. It uses formatPrice for
 * working prices, CrossedRateHelper for quantity and symbol text, and bindLiquidateLabel for the
 * direction tag. formatQuantity separately turns a lot count into an amount, using the coin config
 * from CoinConfigManager. The helpers keep no state and compare the bean's string fields against
 * fixed literals such as "MARKET", "MARK_PRICE", "LONG" and "FIXED".
 */
package saas.profitloss

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper.CrossedRateHelper
import io.lorravan.contract.util.ColorTheme
import java.math.BigDecimal
import java.util.Locale

@SuppressLint("StringFormatInvalid")
object PermanentProfitLossHelper {
    fun bindStopOrders(
        context: Context,
        helper: BaseViewHolder,
        item: PermanentProfitLossBean
    ) {
        helper.setText(
            R.id.tvProfitPriceValue1,
            formatPrice(item!!.stopProfitWorkingPrice)
        )

        // A trigger value is shown only for a positive working price. For example, 0.0 shows "--"
        // in both columns, while a negative price is printed by formatPrice but still gets "--"
        // here.
        if (item.stopProfitWorkingPrice > 0) {
            // Falls back to "--" when there is no trigger type
            item.stopProfitTriggerType?.let {
                // A "MARKET" trigger type shows the localized market-price label; any other
                // non-null type shows the trigger price formatted by NumberUtils.
                if (item.stopProfitTriggerType == "MARKET") helper.setText(
                    R.id.tvProfitPriceValue2,
                    context.getString(R.string.hyp_tiny_saas_market_price)
                ) else helper.setText(
                    R.id.tvProfitPriceValue2,
                    NumberUtils.castDoubleRemoveZeroNew(item!!.stopProfitTriggerPrice)
                )
            } ?: helper.setText(R.id.tvProfitPriceValue2, "--")
        } else {
            helper.setText(R.id.tvProfitPriceValue2, "--")
        }
        helper.setText(
            R.id.tvLossPriceValue1,
            formatPrice(item!!.stopLossWorkingPrice)
        )

        // Stop-loss side: the same rules as take-profit, applied to the loss fields and views.
        if (item.stopLossWorkingPrice > 0) {
            item.stopLossTriggerType?.let {
                if (item.stopLossTriggerType == "MARKET") helper.setText(
                    R.id.tvLossPriceValue2,
                    context.getString(R.string.hyp_tiny_saas_market_price)
                ) else helper.setText(
                    R.id.tvLossPriceValue2,
                    NumberUtils.castDoubleRemoveZeroNew(item!!.stopLossTriggerPrice)
                )
            } ?: helper.setText(R.id.tvLossPriceValue2, "--")
        } else {
            helper.setText(R.id.tvLossPriceValue2, "--")
        }
        // Column title plus the price source in parentheses: the mark label only for "MARK_PRICE",
        // and the market wording for any other value, including null.
        helper.setText(
            R.id.tvProfitPrice1,
            context.getString(R.string.hyp_tiny_saas_perpetual_stopProfitTriggerPrice) +
                    "(" +
                    (if (item!!.stopProfitWorkingType == "MARK_PRICE") context.getString(
                        R.string.hyp_tiny_saas_mark_str
                    ) else context.getString(
                        R.string.hyp_tiny_saas_market_price_simple
                    )) + ")"
        )

        helper.setText(
            R.id.tvLossPrice1,
            context.getString(R.string.hyp_tiny_saas_perpetual_stopLossTriggerPrice) +
                    "(" +
                    (if (item!!.stopLossWorkingType == "MARK_PRICE") context.getString(
                        R.string.hyp_tiny_saas_mark_str
                    ) else context.getString(
                        R.string.hyp_tiny_saas_market_price_simple
                    )) + ")"
        )
        // A stopType of "1" shows the all-positions label. Otherwise the quantity is truncated to
        // Int before formatting, so 2.9 becomes 2.
        helper.setText(
            R.id.tvDealNumberValue,
            (if (item!!.stopType == "1") context.getString(R.string.hyp_tiny_saas_all_positions) else
                CrossedRateHelper.formatQuantity(
                    item!!.quantity.toInt(),
                    item.symbol
                )).toString()
        )
        // Every "USDT" is stripped after upper-casing, so "btcusdt" is labelled as "BTC".
        helper.setText(
            R.id.tvDealNumber,
            context.getString(
                R.string.hyp_tiny_saas_positionsTable_NumberOrders
            ) + "(" + CrossedRateHelper.formatSymbolLabel(
                context,
                item!!.symbol.uppercase(Locale.getDefault()).replace("USDT", "")
            ) + ")"
        )
        helper.setText(R.id.tvTime, TimeUtils.formatMillisDateTime(item!!.createTime))
        // The quote is always written as a fixed "/USDT"; for example, "btcusdt" shows "BTC/USDT"
        // followed by the contract word.
        helper.setText(
            R.id.tvSymbol,
            item!!.symbol.uppercase(Locale.getDefault()).replace("USDT", "") + "/" + "USDT" +
                    " " + context.getString(R.string.hyp_tiny_saas_str_contract)
        )
        // Leverage is put into the localized unit format string using the default locale.
        helper.setText(
            R.id.tvLeverage,
            String.format(context.getString(R.string.hyp_tiny_saas_leverage_unit), item!!.leverage)
                .toString()
        )
        val tvLabel =
            helper.getView(R.id.tvLabel) as TextView
        // The label's background and text depend on direction and margin type.
        bindLiquidateLabel(context, tvLabel, item)
        // Only the cancel button is registered for child clicks; the rest of the row is display
        // only.
        helper.addOnClickListener(R.id.btnCancelOrder)
    }

    /**
     * Amount is quantity times the symbol's oneLotSize. Both are built into BigDecimal from
     * decimal strings, so 3.0 lots at 0.001 gives exactly "0.003" before NumberUtils formats it.
     */
    fun formatQuantity(quantity: Double, symbol: String): String {
        var symbol = symbol
        // A symbol without "usdt" in any case is lower-cased and suffixed, so "BTC" looks up
        // "btcusdt". A symbol that already contains it is looked up unchanged.
        val s = symbol!!.lowercase(Locale.getDefault())
        if (!s.contains("usdt")) {
            symbol = symbol.lowercase(Locale.getDefault()) + "usdt"
        }
        // With no config, the lot size falls back to 0.0, so any quantity formats as zero.
        val config: LorravanCoinsConfig? =
            CoinConfigManager.getConfig(symbol)
        return NumberUtils.castDoubleRemoveZeroNew(
            BigDecimal(quantity.toString())
                .multiply(BigDecimal((if (config != null) config!!.oneLotSize else 0.0).toString()))
                .toPlainString()
        )
    }

    /**
     * The background depends only on whether direction is exactly "LONG". For the text, "FIXED"
     * picks the fixed strings and any other margin type the crossed ones. LONG gets the sell
     * wording and every other direction the buy wording.
     */
    fun bindLiquidateLabel(
        context: Context,
        tvLabel: TextView,
        item: PermanentProfitLossBean
    ) {
        if (TextUtils.equals(item!!.direction, "LONG")) {
            tvLabel!!.setBackgroundResource(ColorTheme.getMarketBgRes())
        } else {
            tvLabel!!.setBackgroundResource(ColorTheme.getOrderBgResId())
        }
        if (item!!.marginType == "FIXED") {
            if (item!!.direction == "LONG") {
                tvLabel.text =
                    context.getString(R.string.hyp_tiny_saas_fixed_sell_liquidate)
            } else {
                tvLabel.text =
                    context.getString(R.string.hyp_tiny_saas_fixed_buy_liquidate)
            }
        } else {
            if (item!!.direction == "LONG") {
                tvLabel.text =
                    context.getString(R.string.hyp_tiny_saas_crossed_sell_liquidate)
            } else {
                tvLabel.text =
                    context.getString(R.string.hyp_tiny_saas_crossed_buy_liquidate)
            }
        }
    }

    /**
     * Only exactly 0.0 maps to "--". Any other value, including negatives, goes through
     * NumberUtils, so the initial "--" is always overwritten.
     */
    fun formatPrice(price: Double): String {
        var formatPrice = "--"
        if (price == 0.0) {
            formatPrice = "--"
        } else {
            formatPrice = NumberUtils.castDoubleRemoveZeroNew(price)
        }
        return formatPrice
    }
}
