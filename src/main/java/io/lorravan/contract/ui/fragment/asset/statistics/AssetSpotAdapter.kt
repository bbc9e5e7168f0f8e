/*
 * Renders a user's spot currency balances as list rows, ordered by their USDT value. Each row
 * shows the coin icon, the upper-cased display code and the coin name, then either the mask text
 * or the formatted total and its converted value. The only state beyond the adapter data is
 * hideAsset. setHideAsset changes it, re-sorts mData through compareByValue and redraws, while
 * refreshData only redraws, so the row order changes only when setHideAsset runs.
 */
package io.lorravan.contract.ui.fragment.asset.statistics

import android.widget.ImageView
import android.widget.TextView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.util.CoinIconLoader
import io.lorravan.contract.util.Constants

class AssetSpotAdapter(data: List<LorravanUserBalances.AccountsBean.CurrenciesBean>?
) : BaseQuickAdapter<LorravanUserBalances.AccountsBean.CurrenciesBean, BaseViewHolder>(R.layout.layout_item_asset_spot, data){
    /**
     * Read by convert on every bind; it starts false, so amounts are shown until
     * setHideAsset(true) is called.
     */
    private var hideAsset:Boolean=false
    override fun convert(
        holder: BaseViewHolder,
        item: LorravanUserBalances.AccountsBean.CurrenciesBean
    ) {
        // Registers the row root as a child click target, so the adapter's child-click listener
        // receives taps on it.
        holder.addOnClickListener(R.id.view_root)
        val iconView:ImageView=holder.getView(io.lorravan.login.R.id.iv_logo)
        CoinIconLoader.loadCoinIcon(mContext,item.displayCode,iconView)
        holder.setText(io.bilian.saas.ai_analysis.R.id.nameView,item.displayCode.toUpperCase())
        holder.setText(io.bilian.saas.ai_analysis.R.id.tv_subname,item.coinName)
        if (hideAsset){
            holder.setText(io.bilian.saas.ai_analysis.R.id.amount_value,Constants.maskText)
            holder.setText(io.bilian.saas.ai_analysis.R.id.amount_cny,Constants.maskText)
        }else {
            val tvTotal: TextView = holder.getView(io.bilian.saas.ai_analysis.R.id.amount_value)
            val symbolConfig =
                MarketManager.getSpotSymbol(item.displayCode + "usdt")
            // Precision comes from the spot symbol config for the coin's USDT pair and falls back
            // to 4 decimals when no config is found.
            setAmountText(tvTotal, item.balance.total, symbolConfig?.basePrecision ?: 4)

            val tvUsdt: TextView = holder.getView(io.bilian.saas.ai_analysis.R.id.amount_cny)
            // The converted value sums the numeric available and hold, while the amount above
            // formats the total string.
            setValueCny(tvUsdt, item.displayCode, item.balance.available + item.balance.hold)
        }
    }

    private fun setAmountText(view: TextView, balanceAmount: String, precision: Int) {
        val valueNum = NumberUtils.toDouble(balanceAmount)
        // Zero and negative balances always print "0.00" whatever the precision; only positive
        // ones are grouped and formatted.
        if (valueNum > 0) {
            view.text = NumberUtils.formatGroupedString(balanceAmount, precision)
        } else {
            view.text = "0.00"
        }
    }

    /**
     * Orders rows by USDT worth, largest first: USDT counts at face value, other coins multiply by
     * their ticker close, and a missing ticker counts as price 0. Example: 2 coins at close 30000
     * are worth 60000, against 500 USDT, so diff > 0 and the result is -1, which puts that coin
     * first.
     */
    private fun compareByValue(v1: LorravanUserBalances.AccountsBean.CurrenciesBean, v2: LorravanUserBalances.AccountsBean.CurrenciesBean):Int{
        var t1=0.0
        var t2=0.0
        if ("usdt".equals(v1.displayCode,ignoreCase = true)) {
            t1=v1.balance.available+v1.balance.hold
        } else {
            val spotTick: SocketTickerBean? =
                MarketManager.getTicker(v1.displayCode+"usdt")
            val lastPrice: Double = spotTick?.close?:0.0
            t1= (v1.balance.available+v1.balance.hold)*lastPrice
        }

        if ("usdt".equals(v2.displayCode,ignoreCase = true)) {
            t2=v2.balance.available+v2.balance.hold
        }else {
            val spotTick: SocketTickerBean? =
                MarketManager.getTicker(v2.displayCode+"usdt")
            val lastPrice: Double = spotTick?.close?:0.0
            t2= (v2.balance.available+v2.balance.hold)*lastPrice
        }
        // 金额从大到小
        val diff = t1 - t2
        return when {
            diff > 0 -> -1  // v1 较大, 放在前面
            diff < 0 -> 1   // v2 较大, 放在前面
            else -> 0       // 相等
        }
    }

    fun refreshData(){
        notifyDataSetChanged()
    }
    fun setValueCny(tv: TextView, currency: String, count: Double) {
        // Non-positive counts show a zero formatted to the currency precision, without the
        // currency symbol.
        if(count<=0){
            tv.text =NumberUtils.formatDecimal(0.00, CurrencyManager.getPrecision())
            return
        }
        if (currency.equals("usdt",ignoreCase = true)) {
            tv.text =CurrencyManager.getSymbol()+NumberUtils.formatFloor(count*CurrencyManager.getRate(), CurrencyManager.getPrecision())
            return
        }
        val spotTick: SocketTickerBean? =
            MarketManager.getTicker(currency+"usdt")
        val lastPrice: Double? = spotTick?.close
        // A missing ticker shows "0" and a non-positive close shows "--". Otherwise count × close
        // × rate is floored, e.g. 2 × 100 × 7 = 1400 before formatting.
        if (lastPrice != null) {
            if (lastPrice > 0) {
                tv.text = CurrencyManager.getSymbol()+ NumberUtils.formatFloor((count*lastPrice)*CurrencyManager.getRate(), CurrencyManager.getPrecision())
            } else {
                tv.text ="--"
            }
        }else{
            tv.text ="0"
        }

    }
    fun setHideAsset(hide:Boolean){
        hideAsset=hide
        // Sorts even when the flag is unchanged, so every call reorders the rows by current ticker
        // prices.
        mData.sortWith { v1, v2 -> compareByValue(v1,v2) }
        notifyDataSetChanged()
    }
}
