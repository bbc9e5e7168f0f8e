package io.lorravan.contract.common.livedata

import androidx.lifecycle.LiveData
import io.lorravan.contract.common.bean.all.permanent.TickData
import io.lorravan.contract.manager.OptionManager

/**
 * The latest trades of one market while observed: subscribes the market's trade feed when it gets
 * its first observer and unsubscribes when it loses the last; each pushed batch is formatted for
 * display ([formatTicks]) and handed to the observers.
 */
abstract class TradeTickerLiveData : LiveData<List<@JvmSuppressWildcards TickData>>() {

    /** The market symbol subscribed, set by [subscribe]. */
    var symbol: String? = null

    abstract fun subscribe()

    abstract fun unsubscribe()

    /** Forgets this live data at the feed, so no batch reaches it any more. */
    abstract fun clearSubscription()

    abstract fun formatTicks(list: List<TickData>?)

    /** A batch of trades from the feed. */
    fun onTicks(list: List<TickData>) {
        formatTicks(list)
        postValue(list)
    }

    /** Subscribes again, e.g. after the market changed. */
    fun refresh() {
        if (symbol != null) {
            unsubscribe()
            clearSubscription()
        }
        if (hasActiveObservers()) subscribe()
    }

    override fun onActive() {
        super.onActive()
        subscribe()
    }

    override fun onInactive() {
        super.onInactive()
        // A screen opened over this one (a k-line) took the feed over: it stays subscribed for that screen.
        if (!OptionManager.hasTrades(this)) return
        unsubscribe()
        clearSubscription()
    }
}
