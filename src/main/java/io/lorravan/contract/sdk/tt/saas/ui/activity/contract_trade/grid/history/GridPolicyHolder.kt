/*
 * Binds one grid policy into its row layout. The price precision comes from the coin's config, or
 * 2 when there is none, and it is used for the stop prices, the price range and the latest deal
 * price. Profit and profit rate from GridCalculator are formatted once, with a sign and a rise or
 * fall color. They then go into the running fields or the total fields, depending on isRunning. A
 * running policy also shows its position size, unrealized profit and current price, and the price
 * is colored by comparing it with the price the binding held before.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.history

import android.view.View
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ItemCurrentGridPolicyBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.util.ColorTheme
import java.util.Locale

class GridPolicyHolder(view: View) : MvvmHolder<GridDetailsBean, ItemCurrentGridPolicyBinding>(view) {
    private val mBinding get() = binding
    override fun bind(bean: GridDetailsBean) {
        mBinding.bean = bean
        val pricePrecision = bean.coinName?.let {
            CoinConfigManager.getConfigByCoinName(it)?.pricePrecision
        } ?: 2

        mBinding.pricePrecision = pricePrecision
        // For SHORT, the stopLoss slot shows bean.stopLoss. For any other direction the two values
        // trade places, so the stopLoss slot shows bean.stopProfit and the stopProfit slot shows
        // bean.stopLoss. A missing value shows as --.
        mBinding.stopLoss =
            if (bean.directionId == GridDirection.SHORT.direction) {
                if (bean.stopLoss != null) NumberUtils.formatFloor(bean.stopLoss!!, pricePrecision) else "--"
            } else {
                if (bean.stopProfit != null) NumberUtils.formatFloor(bean.stopProfit!!, pricePrecision) else "--"
            }

        mBinding.stopProfit =
            if (bean.directionId == GridDirection.SHORT.direction) {
                if (bean.stopProfit != null) NumberUtils.formatFloor(bean.stopProfit!!, pricePrecision) else "--"
            } else {
                if (bean.stopLoss != null) NumberUtils.formatFloor(bean.stopLoss!!, pricePrecision) else "--"
            }

        // For example, btcusdt becomes BTC/USDT followed by the localized contract word.
        mBinding.tvContractName.text = "${bean.contractSymbol.replace("usdt", "/usdt").toUpperCase()} ${itemView.context.getString(R.string.hyp_tiny_saas_str_contract)}"
        // pricePrecision was set just above, so the non-null assertion holds here.
        mBinding.tvRange.text =
            "${NumberUtils.formatFloor(bean.lowestPrice, mBinding.pricePrecision!!)}-${
                NumberUtils.formatFloor(
                    bean.highestPrice,
                    mBinding.pricePrecision!!
                )
            }"

        // When calcProfit returns null, the text stays -- and the text colors are not reset, so a
        // recycled holder keeps whatever color it had from its previous bean.
        val earnValue = GridCalculator.calcProfit(bean)
        var profit = "--"
        earnValue?.let {
            val profitValue = (earnValue.toDouble())
            mBinding.tvProfit.setTextColor(if (profitValue >= 0) itemView.resources.getColor(ColorTheme.getRiseColorRes()) else itemView.resources.getColor(ColorTheme.getFallColorRes()))
            mBinding.tvTotalProfit.setTextColor(if (profitValue >= 0) itemView.resources.getColor(ColorTheme.getRiseColorRes()) else itemView.resources.getColor(ColorTheme.getFallColorRes()))
            // Zero counts as a rise: it gets the rise color and a leading +.
            profit = (if (profitValue >= 0) "+" else "") + NumberUtils.formatFloor(profitValue, 2)
        }
        val profitRate = GridCalculator.calcProfitRate(bean)
        var profitRatePercent = "--"

        profitRate?.let {
            // The rate is a fraction, so 0.0523 becomes 5.23 and is shown as +5.23%.
            val profitRateValue = (profitRate.toDouble() * 100)
            mBinding.tvProfitRate.setTextColor(if (profitRateValue >= 0) itemView.resources.getColor(ColorTheme.getRiseColorRes()) else itemView.resources.getColor(ColorTheme.getFallColorRes()))
            mBinding.tvTotalProfitRate.setTextColor(if (profitRateValue >= 0) itemView.resources.getColor(ColorTheme.getRiseColorRes()) else itemView.resources.getColor(ColorTheme.getFallColorRes()))
            profitRatePercent =
                (if (profitRateValue >= 0) "+" else "") + NumberUtils.formatFloor(profitRateValue, 2) + "%"
        }

        if (bean.isRunning) {
            mBinding.tvProfit.text = profit
            mBinding.tvProfitRate.text = profitRatePercent
            mBinding.tvTotal.text =
                "${itemView?.resources?.getString(R.string.hyp_tiny_saas_positionsTable_NumberOfPositions)}(${bean.coinName?.uppercase(Locale.ROOT)})"
            // With no symbol config, oneLotSize is 0.0 and the total comes out as 0. The decimals
            // follow the lot size's own string. For example, positionQuantity 12 with oneLotSize
            // 0.01 gives 0.12 at 2 decimals.
            val oneLotSize = CoinConfigManager.getConfigBySymbol(bean.contractSymbol)?.oneLotSize ?: 0.0
            val totalLotSize = NumberUtils.formatFloor(
                bean.positionQuantity * oneLotSize,
                NumberUtils.countDecimalsOfString("$oneLotSize")
            )
            // Any zero result, such as 0.00, is shown as a plain 0.
            mBinding.totalLot.text = if (totalLotSize.toDoubleOrNull() == 0.0) "0" else totalLotSize
            mBinding.tvTitleMargin.text =
                itemView?.resources?.getString(R.string.hyp_tiny_saas_grid_unrealized)
            // The unrealized profit is first rounded to scale 4 and then floored to 4 decimals.
            mBinding.tvMargin.text = GridCalculator.calcUnrealizedProfit(bean)?.let {
                NumberUtils.formatFloor(
                    NumberFormatter.roundToScale(it.toDouble(), 4, true),
                    4
                )
            } ?: "--"
            // On a new deal price, the color compares the price the binding currently holds with
            // the new one. The new price is then stored in oldDealPrice, so later binds without a
            // new deal reuse it and keep the last color. With no stored price, the row shows -- in
            // the neutral color.
            if (bean.isStrategyDealPrice) {
                val begin = mBinding.currentPrice
                val end = NumberUtils.formatFloor(NumberUtils.toDouble(bean.newestDealPrice), pricePrecision)
                mBinding.colorRes =
                    itemView!!.context.getColor(ColorTheme.getPriceChangeColor(NumberUtils.toDouble(begin), NumberUtils.toDouble(end)))
                bean.oldDealPrice = end
                mBinding.currentPrice = end.toString()
            } else {
                if (bean.oldDealPrice != null) {
                    mBinding.currentPrice = bean.oldDealPrice
                } else {
                    mBinding.colorRes = (itemView!!.context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
                    mBinding.currentPrice = "--"
                }

            }
        } else {
            // A stopped policy shows only its total profit and total profit rate.
            mBinding.totalEarn.text = itemView?.resources?.getString(R.string.hyp_tiny_saas_grid_profit_totle)
            mBinding.tvTotalProfit.text = profit
            mBinding.tvTitleTotalProfitRate.text =
                itemView?.resources?.getString(R.string.hyp_tiny_saas_option_profit_rate)
            mBinding.tvTotalProfitRate.text = profitRatePercent
        }
    }
}
