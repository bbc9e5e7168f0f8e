/*
 * List adapter that renders one row per currency balance, showing total, available and hold
 * amounts plus a converted value in the selected display currency. Prices come from
 * CoinConfigManager or the market ticker for the coin's "usdt" pair, multiplied by
 * CurrencyManager's exchange rate. setHideAsset stores the masking flag, re-sorts the data by that
 * converted value and rebinds every row. convert then either masks all amounts or formats them.
 */
package io.lorravan.contract.ui.fragment.asset

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.SpotSymbolBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.util.CoinIconLoader
import io.lorravan.contract.util.Constants
import java.util.Locale

class AssetBiBiAdapter(list: List<LorravanUserBalances.AccountsBean.CurrenciesBean>?) :
    BaseQuickAdapter<LorravanUserBalances.AccountsBean.CurrenciesBean, BaseViewHolder>(
        R.layout.layout_item_asset_bibi, list
    ) {
    /**
     * Read by convert; setHideAsset is the only setter and also triggers the rebind.
     */
    private var hideAsset: Boolean = false



    private fun setValueText(textView: TextView, value: String, scale: Int) {
        // Values not above zero print "0.00" whatever the scale.
        if (NumberUtils.toDouble(value) > 0) {
            textView.text = NumberUtils.formatGroupedString(value, scale)
        }else {
            textView.text = "0.00"
        }
    }

    //币种数量按当前计价货币折算的估值
    fun getUsdtValue(currency: String, count: Double): Double {
        var coinPrice: Double =
            if (currency.equals("usdt", ignoreCase = true)) 1.0 else CoinConfigManager.getUsdtPrice(currency.lowercase()) ?: 0.0
        if (coinPrice <= 0) {
            coinPrice = MarketManager.getTicker(currency + "usdt")?.close ?: 0.0
        }
        return if (coinPrice > 0) coinPrice * count * CurrencyManager.getExchangeRate() else 0.0
    }

    @SuppressLint("DefaultLocale")
    fun setCnyValue(tv: TextView, currency: String, count: Double) {
        if (count <= 0) {
            tv.text = NumberUtils.formatDecimal(0.0, CurrencyManager.getPricePrecision())
            return
        }
        if (currency.equals("usdt", ignoreCase = true)) {
            tv.text = CurrencyManager.getCurrencySymbol() + NumberUtils.formatGrouped(
                (count * CurrencyManager.getExchangeRate()), CurrencyManager.getPricePrecision()
            )
        } else {
            // The lookup order is the reverse of getUsdtValue: the ticker first, and the config
            // price only when no ticker exists.
            var coinPrice: Double? = MarketManager.getTicker(currency + "usdt")?.close
            if (coinPrice == null) {
                coinPrice = CoinConfigManager.getUsdtPrice(currency.lowercase())
            }
            if (coinPrice != null) {
                if (coinPrice > 0) {
                    tv.text = CurrencyManager.getCurrencySymbol() + NumberUtils.formatGrouped(
                        (coinPrice * count * CurrencyManager.getExchangeRate()), CurrencyManager.getPricePrecision()
                    )
                } else {
                    // A price found but not above zero shows "--", while no price from either
                    // source shows "0" below.
                    tv.text = "--"
                }
            } else {
                tv.text = "0"
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHideAsset(hide: Boolean) {
        this.hideAsset = hide
        // The comparator puts o2 before o1, so the list sorts by descending value. The sort
        // reorders mData in place on every call, whether hiding or showing, and lists of zero or
        // one item are left as they are.
        if (mData.size > 1) {
            mData.sortWith { o1, o2 ->
                compareValues(getUsdtValue(o2.displayCode, o2.balance.available + o2.balance.hold), getUsdtValue(o1.displayCode, o1.balance.available + o1.balance.hold))
            }
        }
        // A full refresh is needed because both the masking and the row positions may have
        // changed.
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun convert(helper: BaseViewHolder, item: LorravanUserBalances.AccountsBean.CurrenciesBean) {
        // Registers the row root so the adapter's child-click callback fires for it.
        helper.addOnClickListener(R.id.view_root)

        val ivLogo = helper.getView<ImageView>(io.lorravan.login.R.id.iv_logo)
        CoinIconLoader.loadCoinIcon(mContext, item.displayCode, ivLogo)
        helper.setText(io.bilian.saas.ai_analysis.R.id.nameView, item.displayCode.uppercase(Locale.getDefault()))
        helper.setText(io.bilian.saas.ai_analysis.R.id.tv_subname, item.coinName)
        if (hideAsset) {
            helper.setText(io.bilian.saas.ai_analysis.R.id.amount_value, Constants.maskText)
            helper.setText(io.bilian.saas.ai_analysis.R.id.amount_cny, Constants.maskText)
            helper.setText(R.id.available_value, Constants.maskText)
            helper.setText(R.id.hold_value, Constants.maskText)
        } else {
            val symbol: SpotSymbolBean? =
                MarketManager.getSpotSymbol(item.displayCode + "usdt")
            // Decimal places come from the spot symbol's basePrecision, defaulting to 4 when no
            // symbol exists for the pair.
            val scale = symbol?.basePrecision?:4
            val amountValue = helper.getView<TextView>(io.bilian.saas.ai_analysis.R.id.amount_value)
            // The top amount uses the total string from the balance, while the converted value
            // below is based on available plus hold.
            setValueText(amountValue, item.balance.total, scale)
            val cnyValue = helper.getView<TextView>(io.bilian.saas.ai_analysis.R.id.amount_cny)
            setCnyValue(cnyValue, item.displayCode, item.balance.available + item.balance.hold)

            val availableValue = helper.getView<TextView>(R.id.available_value)
            setValueText(availableValue, "${item.balance.available}", scale)
            val holdValue = helper.getView<TextView>(R.id.hold_value)
            setValueText(holdValue, "${item.balance.hold}", scale)
        }

    }

}
