package io.lorravan.contract.sdk.tt.saas

import android.content.Context
import io.lorravan.contract.common.event.GoContractInfiniteEvent
import org.greenrobot.eventbus.EventBus

/** What the host pages of the trading SDK open in the app. */
object SaasSdk {

    class Navigator {
        /** Shows the perpetual contract trade tab. */
        fun openDeal(context: Context) {
            EventBus.getDefault().post(GoContractInfiniteEvent())
        }
    }

    private val navigator = Navigator()

    @JvmStatic
    fun getNavigator(): Navigator = navigator
}
