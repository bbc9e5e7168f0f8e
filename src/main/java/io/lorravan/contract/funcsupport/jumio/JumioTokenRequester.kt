/*
 * Answers the KYC SDK's callbacks by calling CalvovikApi through RetrofitClient. It fetches an SDK
 * token, uploads data, refreshes status and announces closing over EventBus. Each request runs on
 * the io scheduler and delivers on the Android main thread, so TokenCallback and the logger are
 * called there. On the token path a result reaches onTokenReceived and an error reaches onCancel.
 * The upload and status paths keep nothing but the logged upload body.
 */
package io.lorravan.contract.funcsupport.jumio

import android.content.Context
import io.lorravan.contract.common.bean.calvovik.CalvovikSdkTokenBean
import io.lorravan.contract.common.event.KycEvent
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.http.utils.TagLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kyc.JumioCallback
import kycapi.CalvovikApi
import kycapi.TokenCallback
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class JumioTokenRequester : JumioCallback {

    override fun requestToken(
        context: Context,
        isFirst: Boolean,
        email: String?,
        firstName: String?,
        lastName: String?,
        callback: TokenCallback
    ) {
        val ob: Observable<BaseHttpResult<CalvovikSdkTokenBean>>
        // On the first request the profile fields are sent, and null ones are left out of the map,
        // so with only email set the map holds just "email".
        if (isFirst){
            val api = RetrofitClient.createService(CalvovikApi::class.java)
            val hashMap = HashMap<String, String>()
            email?.let { hashMap.put("email", it) }
            firstName?.let { hashMap.put("firstName", it) }
            lastName?.let { hashMap.put("lastName", it) }
            ob = api.createTokenWithProfile(hashMap)
        }else{
            ob = RetrofitClient.createService(CalvovikApi::class.java).createToken()
        }
        // subscribeOn moves the network call off the caller's thread, and observeOn brings the
        // result back to the main thread for the SDK callback.
        ob.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TokenSubscriber(context, callback))

    }

    /**
     * Passes the token to the SDK, and answers a cancel on any error so the SDK is always answered.
     */
    private class TokenSubscriber(
        context: Context,
        private val callback: TokenCallback
    ) : ErrorHandlingObserver<CalvovikSdkTokenBean>(context) {
        override fun error(e: Throwable) {
            callback.onCancel()
        }

        override fun doNext(result: CalvovikSdkTokenBean) {
            callback.onTokenReceived(result)
        }
    }

    /**
     * Logs the raw response body under the tag "--+++"; LogResponseObserver ignores failures.
     */
    override fun uploadData(code: Int, data: String) {
        RetrofitClient.createService(CalvovikApi::class.java).uploadData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LogResponseObserver())
    }

    override fun refreshStatus(context: Context) {
        RetrofitClient.createService(CalvovikApi::class.java).refreshStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StatusRefreshSubscriber(context))
    }

    /**
     * Its doNext does nothing, so only ErrorHandlingObserver's own handling applies to the status
     * call.
     */
    private class StatusRefreshSubscriber(
        context: Context
    ) : ErrorHandlingObserver<String>(context) {
        override fun doNext(result: String?) {

        }
    }

    private class LogResponseObserver : Observer<ResponseBody> {
        override fun onSubscribe(d: Disposable) {

        }
        override fun onNext(responseBody: ResponseBody) {
            // string() reads the whole body, which OkHttp allows only once.
            TagLogger.logMessage("--+++",responseBody.string())
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }
    }

    /**
     * Posts KYC_CLOSED with 0 so EventBus subscribers can react when the SDK screen closes.
     */
    override fun onClosed() {
        EventBus.getDefault().post(KycEvent(KycEvent.KycEnum.KYC_CLOSED, 0))
    }
}
