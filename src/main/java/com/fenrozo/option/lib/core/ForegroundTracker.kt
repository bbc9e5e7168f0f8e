package com.fenrozo.option.lib.core

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Tracks whether the host app has a started Activity and the screen is on, and notifies
 * [listeners] whenever that state changes. Each listener receives `true` when the app has become
 * hidden and `false` when it has become visible again.
 */
internal class ForegroundTracker : BroadcastReceiver(), Application.ActivityLifecycleCallbacks {

    /**
     * Count of started activities, never below zero.
     */
    private var activityCount = 0
    private var started = false
    private var screenOn = true

    /** Last state passed on to [listeners]. */
    var visible: Boolean = false
        private set

    val listeners: MutableList<(Boolean) -> Unit> = ArrayList()

    override fun onReceive(context: Context, intent: Intent) {
        // Any action other than SCREEN_OFF counts as the screen being on.
        screenOn = intent.action != Intent.ACTION_SCREEN_OFF
        dispatchVisibility()
    }

    override fun onActivityStarted(activity: Activity) {
        activityCount += 1
        // Only the first started activity flips the state. After a configuration change started is
        // still true, so nothing is dispatched.
        if (!started && activityCount == 1) {
            started = true
            dispatchVisibility()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The floor at zero absorbs a stop with no matching start.
        if (activityCount > 0) activityCount -= 1
        // A configuration change restarts the activity, so it does not count as leaving.
        if (started && activityCount == 0 && !activity.isChangingConfigurations) {
            started = false
            dispatchVisibility()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    private fun dispatchVisibility() {
        val now = screenOn && started
        // Listeners hear only real changes. The first start, with the screen on, sends false.
        if (now == visible) return
        visible = now
        // The argument is inverted: true means hidden.
        for (listener in listeners) listener(!now)
    }
}
