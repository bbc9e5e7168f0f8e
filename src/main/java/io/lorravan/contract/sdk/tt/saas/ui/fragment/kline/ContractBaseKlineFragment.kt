/*
 * Shared base for contract K-line fragments. It turns on the fullscreen, more and index buttons,
 * builds the chart view and follows coin changes posted on the event bus. The fullscreen activity
 * is chosen from the "contract_type" argument, and that same value is passed on to it as an extra.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.content.Intent
import android.text.TextUtils
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.LightKlineFullScreenActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.PermanentKlineFullScreenActivity
import io.lorravan.contract.view.kline.KLineView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class ContractBaseKlineFragment : BaseKlineFragment() {
    override fun showFullscreenButton(): Boolean {
        return true
    }

    override fun showMoreButton(): Boolean {
        return true
    }

    override fun showIndexButton(): Boolean {
        return true
    }

    override fun onFullscreenClicked() {
        // A missing argument becomes an empty string. Only "KLINE_TYPE_PERMANENT" opens the
        // permanent screen; any other value, including the empty one, opens the light screen.
        val contractType = arguments?.getString("contract_type", "") ?: ""
        startActivity(
            Intent(
                context,
                if (contractType == "KLINE_TYPE_PERMANENT") PermanentKlineFullScreenActivity::class.java else LightKlineFullScreenActivity::class.java
            ).putExtra("contract_type", contractType)
        )
    }

    override fun createKlineView(): KLineView {
        val view = KLineView(requireActivity())
        view.configure(true, isNewestPriceMode)
        return view
    }

    override fun getHistoryLimit(): Int {
        return 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshChangeCoin(event: BizEvent.Permanent.ChangeCoin) {
        // Events with a null or empty symbol are ignored. Otherwise the switch uses the event's
        // base and quote, not its symbol.
        if (!TextUtils.isEmpty(event.symbol)) {
            switchSymbol(event.base, event.quote)
        }
    }
}
