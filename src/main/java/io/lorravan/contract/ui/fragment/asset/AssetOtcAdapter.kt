/*
 * Binds OTC asset rows into a list item layout. Each row shows the coin icon, the uppercase code,
 * the sub name, the balance, the fiat value, and the available and frozen amounts; while hideAsset
 * is set, the mask text replaces all four figures instead. setHideAsset is the only writer of
 * hideAsset, and it also re-sorts the backing list by getUsdtValue before redrawing every row. The
 * fiat column comes from setFiatAmountText, which tries the ticker price first and the coin config
 * price second, while getUsdtValue tries the same two sources in the opposite order.
 */
package io.lorravan.contract.ui.fragment.asset

import android.widget.ImageView
import android.widget.TextView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.util.Constants
import java.util.Locale

/**
 * 资产 OTC 列表适配器
 */
class AssetOtcAdapter(data: MutableList<AssetOtcItem>?) :
    BaseQuickAdapter<AssetOtcItem, BaseViewHolder>(R.layout.layout_item_asset_bibi, data) {

    /**
     * Read on every convert. It starts as false, so amounts are visible until setHideAsset(true)
     * is called.
     */
    private var hideAsset: Boolean = false

    /**
     * 格式化字符串：0.00 或 格式化数字
     */
    private fun setValueText(tv: TextView, value: String, precision: Int) {
        if (NumberUtils.toDouble(value) > 0) {
            tv.text = NumberUtils.formatGroupedString(value, precision)
        } else {
            tv.text = "0.00"
        }
    }

    override fun convert(holder: BaseViewHolder, item: AssetOtcItem) {
        // 点击事件
        holder.addOnClickListener(R.id.view_root)

        // Logo
        val ivLogo = holder.getView<ImageView>(io.lorravan.login.R.id.iv_logo)
        io.lorravan.contract.util.CoinIconLoader.loadCoinIcon(mContext, item.currency, ivLogo)

        // 货币代码（大写）
        val currencyCode = item.currency.uppercase(Locale.getDefault())
        holder.setText(io.bilian.saas.ai_analysis.R.id.nameView, currencyCode)

        // 法币名称
        val subName = item.subName
        holder.setText(io.bilian.saas.ai_analysis.R.id.tv_subname, subName)

        // 判断是否隐藏资产
        if (hideAsset) {
            // Only these four figures are masked. The icon, code and sub name stay visible.
            holder.setText(io.bilian.saas.ai_analysis.R.id.amount_value, Constants.MASK_TEXT)
            holder.setText(io.bilian.saas.ai_analysis.R.id.amount_cny, Constants.MASK_TEXT)
            holder.setText(R.id.available_value, Constants.MASK_TEXT)
            holder.setText(R.id.hold_value, Constants.MASK_TEXT)
        } else {
            // 余额（自己币种）
            holder.setText(io.bilian.saas.ai_analysis.R.id.amount_value, item.balance.toString())
            // 余额（法币）
            val tvFiat = holder.getView<TextView>(io.bilian.saas.ai_analysis.R.id.amount_cny)
            setFiatAmountText(tvFiat, item.currency, item.balance)
            // 可用
            holder.setText(R.id.available_value, item.available.toString())
            // 冻结
            val tvHold = holder.getView<TextView>(R.id.hold_value)
            // Only the frozen figure is grouped and rounded to item.precision. Balance and
            // available use Double.toString, which gives exponent form for small values such as
            // 1.0E-5.
            setValueText(tvHold, item.frozen.toString(), item.precision)
        }
    }

    /**
     * 计算资产折合 USDT（按汇率折合成 CNY 用于排序隐藏/显示）
     */
    fun getUsdtValue(currency: String, amount: Double): Double {
        // USDT 本身 1:1
        val priceUsdt = if (currency.equals("usdt", ignoreCase = true)) {
            1.0
        } else {
            // The config price table is looked up in lowercase. A missing or non-positive price
            // falls through to the ticker close for "<currency>usdt", and to 0.0 if that is also
            // absent.
            CoinConfigManager.getUsdtPrice(currency.lowercase()) ?: 0.0
        }.let { price ->
            if (price > 0) price
            else MarketManager.getTicker("${currency}usdt")?.close ?: 0.0
        }
        // Example: 0.5 coins at a price of 60000 and a rate of 7 gives 0.5 × 60000 × 7 = 210000.
        // Having no price gives 0.0, which puts the row last in the descending sort.
        return if (priceUsdt > 0) amount * priceUsdt * CurrencyManager.getRate() else 0.0
    }

    /**
     * 法币金额文案（按汇率动态显示）
     */
    fun setFiatAmountText(tv: TextView, currency: String, amount: Double) {
        // Zero or negative amounts skip every price lookup and print zero at the currency
        // precision, without the symbol.
        if (amount <= 0.0) {
            tv.text = NumberUtils.castDoubleByCount(0.0, CurrencyManager.getPrecision())
            return
        }
        if (currency.equals("usdt", ignoreCase = true)) {
            val fiatAmount = amount * CurrencyManager.getRate()
            tv.text = CurrencyManager.getSymbol() + NumberUtils.formatGrouped(fiatAmount, CurrencyManager.getPrecision())
            return
        }
        val ticker = MarketManager.getTicker("${currency}usdt")
        val priceUsd = ticker?.close ?: 0.0
        val displayPrice = if (priceUsd > 0) priceUsd else (CoinConfigManager.getUsdtPrice(currency.lowercase()) ?: 0.0)

        // When neither price source is positive, the text becomes "--" and the method returns
        // before any formatting.
        val fiatValue = if (displayPrice > 0) {
            displayPrice * amount * CurrencyManager.getRate()
        } else {
            tv.text = "--"
            return
        }

        tv.text = CurrencyManager.getSymbol() + NumberUtils.formatGrouped(fiatValue, CurrencyManager.getPrecision())
    }

    /**
     * 设置是否隐藏资产
     */
    fun setHideAsset(hide: Boolean) {
        this.hideAsset = hide
        // 重新排序数据（按价值降序）
        if (mData.size > 1) {
            // Sorting runs on every call, whether hiding or showing. It reorders mData in place by
            // the value of available plus frozen, not by balance. Rows with equal values keep
            // their relative order because sortByDescending is stable.
            mData.sortByDescending { item ->
                getUsdtValue(item.currency, item.available + item.frozen)
            }
        }
        // A full refresh is needed because both the mask state and the row order may have changed.
        notifyDataSetChanged()
    }
}
