/*
 * Runs the red envelope requests and publishes each outcome in its own LiveData for screens to
 * observe. Every request goes through the private call extension, which subscribes on the io
 * scheduler, delivers on the main thread, and routes data, empty successes and errors to the given
 * lambdas. Record pages of both lists share recordData and errorLiveData, so an observer cannot
 * tell from them which list a page came from.
 */
package io.lorravan.contract.ui.activity.red_envelope

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.bean.redenvelope.ActivatedRedEnvelopeBean
import io.lorravan.contract.common.bean.redenvelope.RedEnvelopeDetailsBean
import io.lorravan.contract.common.bean.redenvelope.RedEnvelopeRecordBean
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Red envelopes: received/sent records by page, details, the envelopes waiting for activation
 * and their activation (one or all).
 */
class RedEnvelopeViewModel : ViewModel() {

    private val recordData = MutableLiveData<RedEnvelopeRecordBean>()
    private val errorLiveData = MutableLiveData<String>()
    /** Envelopes activated by the last activate(id). */
    private val countLiveData = MutableLiveData<Int>()
    private val detailsLiveData = MutableLiveData<RedEnvelopeDetailsBean>()
    private val activatedRedEnvelope = MutableLiveData<ActivatedRedEnvelopeBean>()
    /** 1 when activating all succeeded, 0 when it failed. */
    private val activateResult = MutableLiveData<Int>()

    fun getRecordData(): MutableLiveData<RedEnvelopeRecordBean> = recordData
    fun getErrorLiveData(): MutableLiveData<String> = errorLiveData
    fun getCountLiveData(): MutableLiveData<Int> = countLiveData
    fun getDetailsLiveData(): MutableLiveData<RedEnvelopeDetailsBean> = detailsLiveData
    fun getActivatedRedEnvelope(): MutableLiveData<ActivatedRedEnvelopeBean> = activatedRedEnvelope
    fun getActivateResult(): MutableLiveData<Int> = activateResult

    /**
     * This is a getter, so createService runs on every access to api rather than once.
     */
    private val api: ContractApi
        get() = RetrofitClient.createService(ContractApi::class.java)

    /**
     * The page number is sent as text, together with the fixed page size of "20".
     */
    fun loadPage(page: Int) = loadRecords(api.getReceivedRedEnvelopeRecords(page.toString(), PAGE_SIZE))

    fun loadSendList(page: Int) = loadRecords(api.getSentRedEnvelopeRecords(page.toString(), PAGE_SIZE))

    private fun loadRecords(request: Observable<BaseHttpResult<RedEnvelopeRecordBean>>) {
        // An error publishes only the throwable's message, which may be null.
        request.call({ recordData.value = it }, { errorLiveData.value = it.message })
    }

    fun loadDetails(redEnvelopeId: String) {
        // Failures here, as in loadActivatedRedEnvelope, go to the default onError, which does
        // nothing.
        api.getRedEnvelopeDetail(redEnvelopeId, PLATFORM).call({ detailsLiveData.value = it })
    }

    fun loadActivatedRedEnvelope() {
        api.getWaitActivateRedEnvelopes().call({ activatedRedEnvelope.value = it })
    }

    fun activate(redEnvelopId: String) {
        // The value 1 is set whatever the success carried, including the data-less doNext.
        api.activateRedEnvelope(redEnvelopId).call({ countLiveData.value = 1 }, { errorLiveData.value = it.message })
    }

    fun activate() {
        // Both success and failure post a value, so observers always get an answer: 1 or 0.
        api.activateAllRedEnvelopes().call({ activateResult.value = 1 }, { activateResult.value = 0 })
    }

    /**
     * onData takes T? because the data-less doNext passes null. onError defaults to doing nothing.
     */
    private fun <T> Observable<BaseHttpResult<T>>.call(onData: (T?) -> Unit, onError: (Throwable) -> Unit = {}) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<T>() {
                override fun doNext(data: T) = onData(data)

                /** A success without data (the activations). */
                override fun doNext() = onData(null)

                override fun error(throwable: Throwable) = onError(throwable)
            })
    }

    companion object {
        const val PAGE_SIZE = "20"
        const val PLATFORM = "3"
    }
}
