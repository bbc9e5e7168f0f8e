/*
 * Base for spot candlestick fragments. It builds a plain KLineView, shows the more, index and
 * fullscreen buttons, and opens SpotKlineFullScreenActivity for fullscreen. It also switches the
 * chart's symbol when a spot coin-change event arrives.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.content.Intent
import android.text.TextUtils
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotKlineFullScreenActivity
import io.lorravan.contract.view.kline.KLineView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class SpotBaseKlineFragment : BaseKlineFragment() {

    override fun createKlineView(): KLineView {
        return KLineView(requireContext())
    }

    override fun onFullscreenClicked() {
        startActivity(Intent(context, SpotKlineFullScreenActivity::class.java))
    }

    override fun showMoreButton(): Boolean {
        return true
    }

    override fun showIndexButton(): Boolean {
        return true
    }

    override fun showFullscreenButton(): Boolean {
        return true
    }

    override fun getHistoryLimit(): Int = 2

    override fun extractSymbol(channels: Array<String>): String? {
        // Takes the second channel entry and strips OptionManager's channel prefix from it.
        // channels needs at least two entries, and the second must be at least as long as the
        // prefix; otherwise the indexing or the substring call throws.
        return channels[1].substring(OptionManager.getChannelPrefix().length)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshChangeCoin(event: SpotEvent.ChangeCoin) {
        // 刷新数据
        if (!TextUtils.isEmpty(event.symbol)) {
            // Events with an empty symbol are ignored, so the current chart stays. The second
            // argument is always passed as an empty string.
            switchSymbol(event.symbol, "")
        }
    }

}
