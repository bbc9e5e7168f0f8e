/*
 * Counts down 60 seconds on a resend button and disables the button while it runs. Each tick
 * updates the button text with the seconds left. When the time is up, the button is enabled again
 * and shows the request-code text. Starting again cancels the countdown already running.
 */
package io.lorravan.login.utils

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import io.lorravan.login.R

/** The 60-second resend countdown on a code screen's resend button. */
class TimerUtil {

    private var timer: CountDownTimer? = null

    fun startCountdown(textView: TextView, context: Context) {
        // Stops an earlier countdown so that two timers never write to the button at once.
        timer?.cancel()
        textView.isEnabled = false
        timer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down: 59,400 ms left shows 59.
                textView.text = context.getString(R.string.hyp_tiny_saas_resend, "${millisUntilFinished / 1000}")
            }

            override fun onFinish() {
                textView.isEnabled = true
                textView.text = context.getString(R.string.hyp_tiny_saas_security_request_code)
            }
        }.start()
    }

    /**
     * Stopping here skips onFinish, so the button stays disabled and keeps its last text.
     */
    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
