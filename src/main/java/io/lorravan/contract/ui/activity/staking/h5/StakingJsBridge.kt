/*
 * Forwards each string a page script passes to postMessage onto the default EventBus, wrapped in a
 * StakingH5EventBean.
 */
package io.lorravan.contract.ui.activity.staking.h5

import android.webkit.JavascriptInterface
import io.lorravan.contract.common.bean.staking.StakingH5EventBean
import org.greenrobot.eventbus.EventBus

class StakingJsBridge {
    @JavascriptInterface
    fun postMessage(event: String) {
        EventBus.getDefault().post(StakingH5EventBean(event))
    }
}
