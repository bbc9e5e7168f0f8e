/*
 * Fetches the profile through the UserApi service that RetrofitClient builds, with "2" as its
 * argument. It runs the call on the io scheduler and delivers the outcome on the main thread,
 * through an ErrorHandlingObserver that feeds the caller's callback.
 */
package io.lorravan.contract.sdk.tt.saas

import app.api.UserApi
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Loads the signed-in user's profile (v1/users/profile) and reports (success, message, profile)
 * on the main thread.
 */
object SaasAccountRequester {
    /**
     * Success gives (true, null, profile); failure gives (false, the throwable's message, null),
     * and that message may itself be null.
     */
    fun requestAccount(callback: (Boolean, String?, LorravanUserProfile?) -> Unit) {
        RetrofitClient.createService(UserApi::class.java)
            .getUserProfile("2")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<LorravanUserProfile>() {
                override fun doNext(data: LorravanUserProfile) {
                    callback(true, null, data)
                }

                override fun error(throwable: Throwable) {
                    callback(false, throwable.message, null)
                }
            })
    }
}
