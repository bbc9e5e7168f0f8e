/*
 * Lets web page scripts call postMessage, forwarding each raw event string as a C2CH5EventBean on
 * the default EventBus.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.webkit.JavascriptInterface
import io.lorravan.contract.common.bean.otc.C2CH5EventBean
import org.greenrobot.eventbus.EventBus

class H5Bridge {

    @JavascriptInterface
    fun postMessage(event: String) {
        EventBus.getDefault().post(C2CH5EventBean(event))
    }
}
