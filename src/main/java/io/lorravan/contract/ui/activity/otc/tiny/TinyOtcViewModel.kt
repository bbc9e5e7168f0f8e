package io.lorravan.contract.ui.activity.otc.tiny

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import callback.CommonCallback
import io.lorravan.contract.api.OtcApiService
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.otc.CancelReasonListItem
import io.lorravan.contract.common.bean.otc.OTCCommdityBean
import io.lorravan.contract.common.bean.otc.OTCIMMessageBean
import io.lorravan.contract.common.bean.otc.OTCMsgReadData
import io.lorravan.contract.common.bean.otc.PaymentBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.http.utils.JsonBodyUtils
import io.lorravan.login.security.viewmodel.SecurityApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The C2C screens' calls to OtcApiService: advert search, the user's payment methods, placing,
 * paying, releasing, cancelling and appealing orders, chat history and unread state. Each answer
 * lands in its LiveData; a refusal's message lands in errorLiveData.
 */
class TinyOtcViewModel : ViewModel() {
    val errorLiveData = MutableLiveData<String>()
    val otcSearchLiveData = MutableLiveData<OTCCommdityBean>()
    val otcSearchErrorLiveData = MutableLiveData<String>()
    val paymentListLiveData = MutableLiveData<ArrayList<PaymentBean>>()
    val addPaymentLiveData = MutableLiveData<String?>()
    val delPaymentLiveData = MutableLiveData<String?>()
    val permanentOpenLiveData = MutableLiveData<String?>()
    val unReadMsgLiveData = MutableLiveData<Boolean>()
    val sellUnReadMsgLiveData = MutableLiveData<ArrayList<OTCMsgReadData>>()
    val placeOrderLiveData = MutableLiveData<String>()
    val cancelReasonLiveData = MutableLiveData<ArrayList<CancelReasonListItem>>()
    val cancelOrderLiveData = MutableLiveData<Any?>()
    val confirmPayLiveData = MutableLiveData<Any?>()
    val confirmTakeOutCoinLiveData = MutableLiveData<Any?>()
    val revokeAppealLiveData = MutableLiveData<String?>()
    val messageHistoryLiveData = MutableLiveData<ArrayList<OTCIMMessageBean>>()

    private val api: OtcApiService get() = RetrofitClient.createService(OtcApiService::class.java)

    private fun body(vararg pairs: Pair<String, Any?>) = JsonBodyUtils.JsonParamsBuilder().apply {
        pairs.forEach { (k, v) -> if (v != null) put(k, v) }
    }.build()

    /** Subscribes on io, answers on main; a refusal posts its message to [onError] (errorLiveData by default). */
    private fun <T> call(
        source: Observable<BaseHttpResult<T>>, onError: (String) -> Unit = { errorLiveData.value = it },
        onData: (T?) -> Unit
    ) {
        source.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<T>() {
                override fun doNext(data: T) = onData(data)
                override fun doNext() = onData(null)
                override fun error(e: Throwable) = onError(e.message ?: e.toString())
            })
    }

    fun loadOtcCommodities(
        side: String, commodity: String, payCoin: String, paymentType: String?, allBusiness: Boolean,
        amount: Double?, price: Double?, pageSize: Int, pageNum: Int
    ) {
        call(api.searchAdverts(body(
            "side" to side, "coin" to commodity, "payCoin" to payCoin, "payment" to paymentType,
            "allBusiness" to allBusiness, "amount" to amount, "price" to price, "pageSize" to pageSize, "page" to pageNum
        )), { otcSearchErrorLiveData.value = it }) { otcSearchLiveData.value = it }
    }

    /** The user's payment methods; isOpen "1" keeps only the switched-on ones. */
    fun loadPaymentMethods(isOpen: String? = null) {
        call(api.findPayments(body("isOpen" to isOpen))) { paymentListLiveData.value = it ?: ArrayList() }
    }

    /**
     * Adds a payment method, or updates it when id is given. Positional fields after id follow the
     * templates: qrcode image, bank name, branch, SWIFT code, routing number, bank address.
     */
    fun addPaymentWithQrcode(
        account: String?, payment: String, currency: String, code: String, verifyType: String, userName: String,
        id: String?, qrcodeImg: String?, bankName: String? = null, bankOfDeposit: String? = null,
        swiftCode: String? = null, routingNumber: String? = null, accountAddress: String? = null
    ) {
        val request = body(
            "id" to id, "account" to account, "payment" to payment, "paycoin" to currency, "code" to code,
            "verifyType" to verifyType, "userName" to userName, "qrcodeImg" to qrcodeImg, "bankName" to bankName,
            "bankOfDeposit" to bankOfDeposit, "swiftCode" to swiftCode, "routingNumber" to routingNumber,
            "accountAddress" to accountAddress
        )
        val save: Observable<BaseHttpResult<String?>> = if (id == null) api.addPayment(request) else api.updatePayment(request)
        call(save) { addPaymentLiveData.value = it ?: id }
    }

    fun deletePaymentMethod(id: String) {
        call(api.deletePayment(body("id" to id))) { delPaymentLiveData.value = it ?: id }
    }

    fun setPermanentOpen(id: String, isOpen: Int) {
        call(api.openPayment(body("id" to id, "isOpen" to isOpen))) { permanentOpenLiveData.value = it ?: id }
    }

    /** Places an order on an advert: the user takes its other side (a buy on a SELL advert, a sell on a BUY one). */
    fun placeOrder(advert: OTCCommdityBean.AdvertBean, volume: Double, payKey: String?) {
        val request = body("advertId" to advert.advertId, "volume" to volume, "payKey" to payKey)
        val onPlaced: (String?) -> Unit = { if (it != null) placeOrderLiveData.value = it }
        if (advert.side == "SELL") call(api.saveBuyOrder(request), onData = onPlaced) else call(api.saveSellOrder(request), onData = onPlaced)
    }

    fun loadCancelReasons() {
        call(api.getCancelReasons()) { cancelReasonLiveData.value = it ?: ArrayList() }
    }

    fun cancelOrder(orderId: String, reason: String?, otherReason: String?, code: Int?) {
        call(api.cancelOrder(body("sequence" to orderId, "reason" to reason, "otherReason" to otherReason, "code" to code))) {
            cancelOrderLiveData.value = it ?: orderId
        }
    }

    /** The buyer marks the order paid through the seller's payment method payKey. */
    fun confirmPayment(orderId: String, payKey: String) {
        call(api.markOrderPaid(body("sequence" to orderId, "payKey" to payKey))) { confirmPayLiveData.value = it ?: orderId }
    }

    /** The seller confirms receipt and releases the coin, verified by fund password (and code). */
    fun confirmTakeOutCoin(orderId: String, code: String?, authType: String?, fundsPassword: String) {
        call(api.confirmOrder(body("sequence" to orderId, "code" to code, "verifyType" to authType, "assetPwd" to fundsPassword))) {
            confirmTakeOutCoinLiveData.value = it ?: orderId
        }
    }

    /** Reloads the order; its status then decides which step the screens show. */
    fun releaseOrder(orderId: String) {
        OrderStatusUtil.loadOrderDetail(orderId)
    }

    fun revokeAppeal(orderId: String) {
        call(api.cancelComplaint(body("sequence" to orderId))) {
            revokeAppealLiveData.value = orderId
            OrderStatusUtil.loadOrderDetail(orderId)
        }
    }

    fun loadMessageHistory(orderId: String, selfId: String, toId: String) {
        call(api.getChatMessages(body("orderId" to orderId, "fromId" to selfId, "toId" to toId))) {
            messageHistoryLiveData.value = it ?: ArrayList()
        }
    }

    /** Whether any of the user's orders of this type has unread chat messages. */
    fun loadUnReadMessages(type: String, page: Int) {
        call(api.getUnreadOrderMessages(type)) { unReadMsgLiveData.value = !it.isNullOrEmpty() }
    }

    fun loadSellUnreadMessages() {
        call(api.getCompanyUnreadOrders(body("page" to 1))) { sellUnReadMsgLiveData.value = it ?: ArrayList() }
    }

    fun fetchUserProfile(context: Context, callback: CommonCallback<LorravanUserProfile>) {
        RetrofitClient.createService(SecurityApi::class.java).getUserProfile(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<LorravanUserProfile>(context) {
                override fun doNext(data: LorravanUserProfile) = callback.onSuccess(data)
                override fun error(e: Throwable) = callback.onError(e)
            })
    }
}
