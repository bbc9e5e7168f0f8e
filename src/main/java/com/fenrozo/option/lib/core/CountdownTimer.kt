/*
 * Runs a self-rescheduling tick on the main looper. start fixes an end time, and each tick
 * measures what is left against it. If time remains, the tick reports it and posts itself again;
 * otherwise it clears running and finishes.
 */
package com.fenrozo.option.lib.core

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Counts down [millisInFuture] on the main thread, calling [onTick] every [countDownInterval]
 * and [onFinish] at the end; [dispose] stops it without finishing.
 */
abstract class CountdownTimer(private val millisInFuture: Long, private val countDownInterval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var stopAt = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val left = stopAt - SystemClock.elapsedRealtime()
            if (left <= 0) {
                running = false
                onFinish()
            } else {
                onTick(left)
                // Waits no longer than what is left, so the finish lands on time: an interval of
                // 1000 with 300 left posts again after 300.
                handler.postDelayed(this, minOf(countDownInterval, left))
            }
        }
    }

    fun start() {
        stopAt = SystemClock.elapsedRealtime() + millisInFuture
        running = true
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    fun dispose() {
        running = false
        handler.removeCallbacks(tick)
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()
}
