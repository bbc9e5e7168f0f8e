/*
 * Keeps one countdown to the next funding settlement. refreshFundingRate asks the server for the
 * remaining seconds of the current coin's USDT contract, but only when no timer is running, and
 * the reply starts a one-second interval on an IO thread. Each tick formats the remaining seconds
 * as HH:mm:ss into the shared fundingRate text and posts it on EventBus. When the count completes,
 * it restarts with the configured interval. mDisposable acts as the running flag, and cancelTimer
 * clears it so the next refresh fetches again.
 */
package io.lorravan.contract.sdk.tt.saas.manager

import io.lorravan.contract.common.event.RefreshFundingRateTickEvent
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.api.ContractApi
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.PermanentHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * 资金费用倒计时管理类
 */
class FundingCountdownManager private constructor() {

    var mDisposable: Disposable? = null
    val durationMax: Long = 8 * 60 * 60  // 资金费用时间间隔最大（秒）

    companion object {

        val mInstance: FundingCountdownManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FundingCountdownManager()
        }

        /**
         * 资金费用倒计时文本（HH:mm:ss）
         */
        var fundingRate: String = "--"

        fun getInstance(): FundingCountdownManager = mInstance
    }

    /**
     * Splits the remaining seconds into hours, minutes and seconds, padding values below 10 with a
     * zero, e.g. 3725 gives "01:02:05". Hours are not wrapped at 24.
     */
    private val refreshFundingRateTimeTick: (Long) -> Unit = { tick ->
        val seconds = tick % 60
        val minutes = (tick / 60) % 60
        val hours = tick / 60 / 60
        fundingRate =
                "${if (hours > 9) {"$hours"} else {"0$hours"}}:${if (minutes > 9) {"$minutes"} else {"0$minutes"}}:${if (seconds > 9) {"$seconds"} else {"0$seconds"}}"
        EventBus.getDefault().post(RefreshFundingRateTickEvent(fundingRate))
    }

    /**
     * 启动计时器
     *
     * @param max 数量
     * @param period 间隔（秒）
     * @param onTick 计时时触发的事件，max ~ 1
     * @param onFinish 结束触发的事件
     * @return 计时器订阅的Disposable
     */
    private fun startIntervalTimer(
        max: Long,
        period: Long = 1L,
        onTick: (Long) -> Unit,
        onFinish: () -> Unit
    ): Disposable =
            Observable.intervalRange(0L, max, 0, period, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext { onTick(max - it) }
                    .doOnComplete { onFinish() }
                    .doOnDispose { }
                    .subscribe()

    /**
     * 开始倒计时，结束后按配置的资金费用间隔重新开始
     */
    private fun startCountdown(duration: Long) {
        // intervalRange emits 0 to duration-1, so onTick receives duration down to 1. On
        // completion the countdown restarts with fundingIntervalHours converted to seconds, or
        // durationMax (28800) when the config or its field is null.
        mDisposable = startIntervalTimer(duration, 1, refreshFundingRateTimeTick) {
            startCountdown(CoinConfigManager.getCoinConfig()?.fundingIntervalHours?.let { it.toLong() * 60 * 60 } ?: durationMax)
        }
    }

    /**
     * 请求资金费率倒计时，未在计时中时以返回的秒数开始倒计时
     */
    private fun fetchFundingRate(symbol: String) {
        val service = RetrofitClient.createService(ContractApi::class.java)
        val call = service.getFundingCountdown(symbol)
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<Long>() {
                override fun doNext(duration: Long) {
                    // Rechecked here because a timer may have started while this request was in
                    // flight.
                    if (mDisposable == null || mDisposable?.isDisposed == true) {
                        startCountdown(duration)
                    }
                }

                override fun error(e: Throwable) {
                    super.error(e)
                }
            })
    }

    fun cancelTimer() {
        mDisposable?.dispose()
        mDisposable = null
    }

    /**
     * 刷新资金费率倒计时（未在计时中时请求接口）
     */
    fun refreshFundingRate() {
        if (mDisposable == null || mDisposable?.isDisposed == true) {
            // The symbol is the lowercased coin name plus "usdt", e.g. "BTC" becomes "btcusdt".
            val onlySubUsdtContract = PermanentHelper.currentCoin.name.lowercase() + "usdt"
            fetchFundingRate(onlySubUsdtContract)
        }
    }
}
