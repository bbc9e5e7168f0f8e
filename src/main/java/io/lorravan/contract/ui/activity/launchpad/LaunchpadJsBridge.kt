/*
 * Forwards each string that page JavaScript passes to postMessage onto the default EventBus,
 * wrapped in a WebMessageEvent.
 */
package io.lorravan.contract.ui.activity.launchpad

import android.webkit.JavascriptInterface
import org.greenrobot.eventbus.EventBus

class LaunchpadJsBridge {
    @JavascriptInterface
    fun postMessage(event: String) {
        val eventBus = EventBus.getDefault()
        eventBus.post(WebMessageEvent(event))
    }
}
