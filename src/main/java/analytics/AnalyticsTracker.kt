package analytics

import android.util.Log
import io.lorravan.login.event.LoginEvent

/**
 * App analytics events: language switches, coin views and session changes, written to the log
 * under the tag "Analytics".
 */
object AnalyticsTracker {
    private const val TAG = "Analytics"

    fun trackZh() = track("language", "zh")

    fun trackEn() = track("language", "en")

    fun trackKo() = track("language", "ko")

    fun trackCoin(coin: String?) = track("coin", coin)

    fun onLoginEvent(event: LoginEvent) = track("login", event.loginEnum?.name)

    private fun track(event: String, value: String?) {
        Log.d(TAG, "$event=$value")
    }
}
