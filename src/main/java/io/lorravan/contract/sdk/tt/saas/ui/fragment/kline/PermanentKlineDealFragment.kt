/*
 * Shows the recent-trades list for a perpetual contract, fed from a PermanentTradeTickerLiveData,
 * and labels the amount column by the order panel's trade unit. A coin change reaches two
 * subscribers for the same event. One empties the list and relabels the column. The other
 * refreshes the ticker data, but only when the event carries a symbol.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.text.TextUtils
import android.view.View
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.livedata.PermanentTradeTickerLiveData
import io.lorravan.contract.common.livedata.TradeTickerLiveData
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.widget.NumberTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class PermanentKlineDealFragment : KlineDealFragment() {

    override fun createTickerLiveData(): TradeTickerLiveData {
        return PermanentTradeTickerLiveData()
    }

    /**
     * No title is supplied for this fragment.
     */
    override fun getTitle(): String? {
        return null
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        updateTradeUnitText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: BizEvent.Permanent.ChangeCoin) {
        // Rows for the old coin are cleared before trades for the new coin arrive.
        adapter.replaceData(arrayListOf())
        updateTradeUnitText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: BizEvent.Permanent.ChangeCoin) {
        val symbol = event.symbol
        // A null or empty symbol leaves the ticker untouched.
        if (!TextUtils.isEmpty(symbol)) {
            tickerLiveData.refresh()
        }
    }

    private fun updateTradeUnitText() {
        // 3 shows sheets, and 1 shows the base coin in upper case ("btc" gives "BTC"). Any other
        // value shows USDT. The unit is the order panel's (TradeHelper).
        val tradeUnit = TradeHelper.tradeUnit
        val tradeUnitText = when (tradeUnit) {
            3 -> getString(
                R.string.hyp_tiny_saas_spot_num2,
                getString(R.string.hyp_tiny_saas_sheet)
            )

            1 -> getString(
                R.string.hyp_tiny_saas_spot_num2,
                CoinConfigManager.getCoinConfig()?.base?.uppercase(Locale.ROOT) ?: ""
            )

            else -> getString(R.string.hyp_tiny_saas_spot_num2, "USDT")
        }
        // The label is set only at view setup and on a coin change, so a later trade-unit change
        // shows up only after one of these.
        requireView().findViewById<NumberTextView>(R.id.tv2).text = tradeUnitText
    }
}
