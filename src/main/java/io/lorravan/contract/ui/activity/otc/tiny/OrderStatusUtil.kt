/*
 * Keeps one process-wide slot for the order the C2C screens show, fed by loadOrderDetail.
 * loadOrderDetail fetches the order on the io thread, stores it on the main thread and then
 * restarts the countdown from that same detail. The countdown publishes a tick each second until
 * the order's time runs out. Because every screen shares this slot, observers compare the sequence
 * before they use a value. The helpers at the end turn status codes into wording and text.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.lorravan.contract.R
import io.lorravan.contract.api.OtcApiService
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.http.utils.JsonBodyUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The C2C order currently shown (its detail, loaded by sequence), its payment countdown and the
 * meaning of its status code: 1 unpaid, 2 paid, 3 completed, 4 cancelled, 5 and 10 in appeal.
 */
object OrderStatusUtil {
    const val UNPAID = 1
    const val PAID = 2
    const val COMPLETED = 3
    const val CANCELLED = 4
    const val APPEAL = 5
    const val APPEAL_HANDLING = 10

    /** The fiat currency the C2C screens show. */
    val statusData = MutableLiveData<String>()
    /**
     * Holds one order at a time: loading any sequence replaces the previous order for every
     * observer.
     */
    private val orderDetail = MutableLiveData<TinyOTCOrderDetailBean>()
    /** (sequence, seconds allowed, seconds gone) every second while an order waits. */
    private val countDown = MutableLiveData<Triple<String, Long, Long>>()
    /** The sequence of an order whose countdown ran out. */
    private val countDownFinished = MutableLiveData<String>()
    /**
     * Uses the main looper, so ticks and their LiveData value writes run on the main thread, as
     * setValue requires.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the single pending tick, so the next load can remove it before starting another.
     */
    private var ticker: Runnable? = null

    fun orderDetailLiveData(): LiveData<TinyOTCOrderDetailBean> = orderDetail
    fun countDownLiveData(): LiveData<Triple<String, Long, Long>> = countDown
    fun countDownFinishedLiveData(): LiveData<String> = countDownFinished

    /**
     * Only unpaid and paid orders count as pending, and only pending orders get a countdown.
     */
    fun isPending(status: Int) = status == UNPAID || status == PAID
    fun isSuccess(status: Int) = status == COMPLETED
    /**
     * An active order is a pending one or one under appeal (codes 5 and 10).
     */
    fun isActiveStatus(status: Int) = isPending(status) || status == APPEAL || status == APPEAL_HANDLING

    fun loadOrderDetail(sequence: String) {
        val body = JsonBodyUtils.JsonParamsBuilder().put("sequence", sequence).build()
        RetrofitClient.createService(OtcApiService::class.java).getOrderDetail(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<TinyOTCOrderDetailBean>() {
                // Runs only when a detail arrives; a failed call leaves the stored order and any
                // running ticker as they were.
                override fun doNext(data: TinyOTCOrderDetailBean) {
                    // Set before the countdown starts, because the first tick runs synchronously
                    // just below and observers should already hold this detail.
                    orderDetail.value = data
                    startCountDown(data)
                }
            })
    }

    /** Counts the payment time down while the order waits for payment or release. */
    private fun startCountDown(order: TinyOTCOrderDetailBean) {
        // Cancels the previous order's ticker first, so two orders never tick at once and a
        // no-longer-pending reload stops the count.
        ticker?.let { handler.removeCallbacks(it) }
        ticker = null
        if (!isPending(order.status) || order.limitTime <= 0) return
        // limitTime is taken as minutes: 15 gives a total of 900 seconds.
        val total = order.limitTime * 60L
        val tick = object : Runnable {
            override fun run() {
                // Each tick measures elapsed time against ctime instead of counting, so late
                // handler posts cause no drift. For example, ctime 90 000 ms ago gives gone 90,
                // leaving 810 of 900.
                val gone = (System.currentTimeMillis() - order.ctime) / 1000
                if (gone >= total) {
                    // Reports the expiry once and does not reschedule the tick.
                    countDownFinished.value = order.sequence
                    ticker = null
                    return
                }
                countDown.value = Triple(order.sequence, total, gone)
                // Reposts the same runnable, which stays in ticker so a later load can remove it.
                handler.postDelayed(this, 1000)
            }
        }
        ticker = tick
        tick.run()
    }

    /**
     * buy flips the wording of the pending states: a buyer sees "to pay" and then "wait release",
     * a seller sees "wait payment" and then "to release". isComplainUser 1 means the user filed
     * the appeal.
     */
    fun getStatusText(context: Context, buy: Boolean, status: Int, isComplainUser: Int): String {
        return context.getString(
            when (status) {
                UNPAID -> if (buy) R.string.otc_c2c_status_to_pay else R.string.otc_c2c_status_wait_payment
                PAID -> if (buy) R.string.otc_c2c_status_wait_release else R.string.otc_c2c_status_to_release
                COMPLETED -> R.string.otc_c2c_status_completed
                CANCELLED -> R.string.otc_c2c_status_cancelled
                APPEAL, APPEAL_HANDLING ->
                    if (isComplainUser == 1) R.string.otc_c2c_status_appealed else R.string.otc_c2c_status_appealed_by_other
                else -> R.string.otc_c2c_status_unknown
            }
        )
    }

    /** Order number, amount, unit price and creation time, one per line. */
    fun bindOrderInfo(order: TinyOTCOrderDetailBean, tv: TextView) {
        // Fills the four-line template with the volume followed by the coin and the price followed
        // by the fiat.
        tv.text = tv.context.getString(
            R.string.otc_c2c_order_info, order.sequence, "${order.volume} ${order.coin}",
            "${order.price} ${order.paycoin}", TimeUtils.formatMillisDateTime(order.ctime)
        )
    }
}
