package io.lorravan.contract.common.livedata

import androidx.lifecycle.LiveData
import io.lorravan.contract.common.bean.BaseDepthHolder
import io.lorravan.contract.common.bean.all.permanent.DepthBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.util.Constants
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import kotlin.math.min

/**
 * The order book of one market while observed, as (asks, bids, buy share in percent): the pushed
 * levels are merged into price steps of [step] (asks rounded up, bids down), the first
 * [depthSize] steps of each side are kept, each row's bar is its amount against the largest of the
 * first [displaySize] rows, and with the accumulate unit [Constants.TYPE_TWO] a row shows the sum
 * from the best price down to it.
 */
abstract class DepthLiveData(initialStep: Double) :
    LiveData<Triple<MutableList<BaseDepthHolder>, MutableList<BaseDepthHolder>, Number>>() {

    var step: Double = initialStep
    var tradeUnit: Int = 1
    private var accumulateUnit = Constants.TYPE_ONE
    private var depthSize = 20
    private var displaySize = 20
    private var last: DepthBean? = null
    private var subscribedSymbol: String? = null

    /** The market symbol whose depth is shown, e.g. "btcusdt". */
    abstract fun symbol(): String

    abstract fun pricePrecision(): Int

    /** The amount shown for a level of [price] with [amount] in the feed's unit. */
    open fun displayAmount(price: Double, amount: Double): Double = amount

    open fun amountPrecision(): Int = 4

    fun setAccumulateUnit(unit: Int) {
        accumulateUnit = unit
        last?.let { onDepth(it) }
    }

    fun setDepthSize(size: Int) {
        depthSize = size
    }

    fun setDisplaySize(size: Int) {
        displaySize = size
    }

    fun updateStep(newStep: Double) {
        step = newStep
        last?.let { onDepth(it) }
    }

    /** A depth push of [symbol]. */
    fun onDepth(depth: DepthBean) {
        last = depth
        val asks = merge(depth.asks.map { it.p to it.m }, RoundingMode.UP)
        val bids = merge(depth.bids.map { it.p to it.m }, RoundingMode.DOWN)
        val askSum = asks.sumOf { it.second }
        val bidSum = bids.sumOf { it.second }
        val ratio = if (askSum + bidSum > 0) bidSum * 100 / (askSum + bidSum) else 50.0
        postValue(Triple(rows(asks), rows(bids), ratio))
    }

    private fun merge(levels: List<Pair<Double, Double>>, mode: RoundingMode): List<Pair<Double, Double>> {
        val merged = LinkedHashMap<Double, Double>()
        for ((p, m) in levels) {
            val key = if (step > 0) BigDecimal.valueOf(p).divide(BigDecimal.valueOf(step), 0, mode)
                .multiply(BigDecimal.valueOf(step)).toDouble() else p
            merged[key] = (merged[key] ?: 0.0) + displayAmount(p, m)
            if (merged.size > depthSize) break
        }
        return merged.entries.take(depthSize).map { it.key to it.value }
    }

    private fun rows(levels: List<Pair<Double, Double>>): MutableList<BaseDepthHolder> {
        var sum = 0.0
        val shown = levels.map { (p, m) -> sum += m; p to if (accumulateUnit == Constants.TYPE_TWO) sum else m }
        val maxAmount = shown.take(displaySize).fold(0.0) { acc, it -> max(acc, it.second) }
        return shown.map { (p, m) ->
            BaseDepthHolder.obtain().apply {
                price = NumberUtils.formatFloor(p, pricePrecision())
                num = NumberUtils.formatFloor(m, amountPrecision())
                progress = if (maxAmount > 0) min(100, (m * 100 / maxAmount).toInt()) else 0
            }
        }.toMutableList()
    }

    override fun onActive() {
        super.onActive()
        val current = symbol()
        subscribedSymbol = current
        OptionManager.subscribeDepth(current, this)
    }

    override fun onInactive() {
        super.onInactive()
        OptionManager.unsubscribeDepth(subscribedSymbol ?: symbol(), this)
        subscribedSymbol = null
    }
}
