/*
 * Holds shared OTC constants and picks the default fiat currency code. A non-empty stored legal
 * currency wins. Otherwise the app language is mapped to a currency, which is kept only if
 * CurrencyPaymentHelper lists it. Failing that, the first listed currency is used, or CNY when the
 * list is null or empty.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.content.Context
import android.text.TextUtils

import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.contract.manager.StorageCache
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.Constants
import io.lorravan.contract.util.LocaleUtils

object TinyOtcConfig {

    const val PRECISION = 2 // 精度

    const val SIDE_TYPE = "side_type"

    //BUY 买入
    const val TRADING_TYPE_BUY = "BUY"

    //SELL 卖出
    const val TRADING_TYPE_SELL = "SELL"

    fun getDefaultPaycoin(context: Context): String {
        var paycoin = StorageCache.getLegalCurrency() ?: ""
        if (TextUtils.isEmpty(paycoin)) {
            paycoin = SpUtils.getStringOrDefault(Constants.langKey, ColorTheme.getLocaleTag(context)) //第一步使用app设置的语种
            paycoin = LocaleUtils.getCurrency(paycoin) //找到语种，对应的默认法币

            //以上第一二步有可能获取法币和后台支持的可售法币有差异，所以要匹配
            val currencies = CurrencyPaymentHelper.getCurrencies()
            if (TextUtils.isEmpty(paycoin) || currencies == null || !currencies.contains(paycoin)) { //如果后台支持该语种通用默认法币，则不换；后台不支持，则使用返回的可用法币的第一项
                // For example, a language that maps to JPY with currencies [USD, EUR] yields USD,
                // and a null or empty list yields CNY.
                paycoin = if (currencies == null || currencies.isEmpty()) "CNY" else currencies[0]
            }
        }
        return paycoin
    }

}
