/*
 * Adds a one-minute resend countdown for binding screens and holds the verification code that
 * subclasses fill in and submit. startSmsCountdown keeps its subscription in smsTimer, and
 * onDestroy disposes of it.
 */
package io.lorravan.login.security

import android.widget.TextView
import io.lorravan.login.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class BindBaseActivity : SecurityBaseActivity() {

    /**
     * Verification code typed by the user. Subclasses set it from their input listeners and read
     * it when submitting.
     */
    protected var code: String? = null

    private var smsTimer: Disposable? = null

    /**
     * 更新短信倒计时（60秒）。
     */
    protected fun startSmsCountdown(rightButtonView: TextView) {
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 through 60, the first at once and then one
        // each second. The label therefore shows 59 down to 0. Ticks are observed on the main
        // thread because they update the view.
        smsTimer = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { count ->
                rightButtonView.isEnabled = false
                rightButtonView.text = resources.getString(
                    R.string.hyp_tiny_saas_resend,
                    (60 - count).toString()
                )
            }
            .doOnComplete {
                // After the 60th tick the button is enabled again and shows the request-code
                // label.
                rightButtonView.isEnabled = true
                rightButtonView.text = mContext.getString(R.string.hyp_tiny_saas_security_request_code)
            }
            .subscribe()
    }

    override fun onDestroy() {
        // Disposing stops pending ticks, so none of them writes to views of a destroyed activity.
        smsTimer?.dispose()
        smsTimer = null
        super.onDestroy()
    }

}
