package io.lorravan.contract.ui.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import io.lorravan.contract.R
import io.lorravan.contract.common.event.CommunityInflateFinishEvent
import io.lorravan.contract.common.event.ExchangeInflateFinishEvent
import io.lorravan.contract.common.event.TaskInflateFinishEvent
import io.lorravan.contract.ui.activity.main.MainFragmentRegistry
import org.greenrobot.eventbus.EventBus

/**
 * Inflates the heavy tab layouts (task, swap, community) of the registry after the main screen
 * is up, one per main-loop turn, and hands each to its tab by an inflate-finish event.
 */
class MainFragmentAsyncInflate(private val context: Context, private val fragmentManager: FragmentManager) {

    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        for (tab in MainFragmentRegistry.fragments.values) {
            when (tab.type) {
                6 -> post(R.layout.fragment_task) { TaskInflateFinishEvent(it) }
                7 -> post(R.layout.fragment_quick_exchange) { ExchangeInflateFinishEvent(it) }
                8 -> post(R.layout.fragment_community) { CommunityInflateFinishEvent(it) }
            }
        }
    }

    private fun post(layout: Int, event: (android.view.View) -> Any) {
        handler.post {
            // Tabs already shown have their own view; the event is then ignored by them.
            if (fragmentManager.isDestroyed) return@post
            EventBus.getDefault().post(event(LayoutInflater.from(context).inflate(layout, null, false)))
        }
    }
}
