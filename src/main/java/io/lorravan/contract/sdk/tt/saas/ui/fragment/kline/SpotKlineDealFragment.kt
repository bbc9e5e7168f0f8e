/*
 * Spot trade list. It reuses KlineDealFragment with a SpotTradeTickerLiveData and spot column
 * titles. Both subscriber methods receive each SpotEvent.ChangeCoin: one empties the list, and the
 * other refreshes the ticker data when the event names a symbol.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.text.TextUtils
import android.view.View
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.livedata.SpotTradeTickerLiveData
import io.lorravan.contract.common.livedata.TradeTickerLiveData
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.widget.NumberTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 成交
 *
 */
class SpotKlineDealFragment : KlineDealFragment() {
    override fun getTitle(): String? {
        return getString(R.string.hyp_tiny_saas_price)
    }

    override fun createTickerLiveData(): TradeTickerLiveData {
        return SpotTradeTickerLiveData()
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        requireView().findViewById<NumberTextView>(R.id.tv2)
            .setText(R.string.hyp_tiny_saas_number)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: SpotEvent.ChangeCoin) {
        // Clears the previous coin's trades so they are never shown under the new coin.
        adapter.replaceData(ArrayList())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: SpotEvent.ChangeCoin) {
        // An event with an empty or null symbol only clears the list and does not trigger a
        // refresh.
        if (!TextUtils.isEmpty(event.symbol)) {
            tickerLiveData.refresh()
        }
    }
}
