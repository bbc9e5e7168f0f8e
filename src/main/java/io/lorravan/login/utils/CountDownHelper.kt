package io.lorravan.login.utils

import android.content.Context
import android.widget.TextView

/** The resend countdown of a code button ([TimerUtil]), with the text colour the button shows while it runs. */
class CountDownHelper {

    private val timer = TimerUtil()

    var colorRes: Int = 0

    fun start(textView: TextView, context: Context) {
        if (colorRes != 0) textView.setTextColor(context.getColor(colorRes))
        timer.startCountdown(textView, context)
    }

    fun cancel() = timer.cancel()
}
