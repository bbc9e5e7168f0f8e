/*
 * Turns option order-book snapshots into display rows for asks and bids and posts them to
 * observers as one pair. parseDepth scales each row's progress bar against the largest amount
 * among the first mRows entries of either side, then recycles the source entries. The LiveData
 * registers with OptionManager only while it has active observers.
 */
package io.lorravan.contract.common.livedata

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import io.lorravan.contract.common.bean.BaseDepthHolder
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.utlis.DummyLog
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.view.option.OptionConfig
import kotlin.math.max
import kotlin.math.min

class OptionDepthLiveData : LiveData<Pair<List<BaseDepthHolder>, List<BaseDepthHolder>>>(), LifecycleObserver {
    /**
     * Caps the max-amount scan per side, while mRows + 1 rows are emitted per side.
     */
    var mRows: Int = 0

    fun parseDepth(value: BizEvent.Permanent.DepthData) {
        DummyLog.info("dev:parseOptionDepth:3")
        var maxAmount = 0.0
        val asksList = value.depthBean.asks
        asksList.forEachIndexed { index, item ->
            if (index < mRows) {
                // Example: mRows = 2, asks 5, 8, 3 and bids 4, 9 give maxAmount 9; the third ask
                // is still shown, with progress 33.
                maxAmount = max(maxAmount, item.m.toDouble())
            }
        }
        val bidsList = value.depthBean.bids
        bidsList.forEachIndexed { index, item ->
            if (index < mRows) {
                maxAmount = max(maxAmount, item.m.toDouble())
            }
        }
        // 展示条数比参与最大值计算的条数多一条
        val asks = asksList.subList(0, min(mRows + 1, asksList.size))
            .map {
                BaseDepthHolder.obtain().apply {
                    num = NumberUtils.formatFloor(it.m.toDouble(), OptionConfig.option_vol_priceprecision)
                    price = NumberUtils.formatFloor(it.p.toDouble(), OptionConfig.option_price_priceprecision)
                    // toInt truncates toward zero, so a row holding the maximum gets 100.
                    progress = (it.m / maxAmount * 100).toInt()
                }
            }
        val bids = bidsList.subList(0, min(mRows + 1, bidsList.size)).map {
            BaseDepthHolder.obtain().apply {
                num = NumberUtils.formatFloor(it.m.toDouble(), OptionConfig.option_vol_priceprecision)
                price = NumberUtils.formatFloor(it.p.toDouble(), OptionConfig.option_price_priceprecision)
                progress = (it.m / maxAmount * 100).toInt()
            }
        }
        // Recycling runs only after both mapped lists are built, because the mapping reads m and p
        // from these entries.
        asksList.forEach { item ->
            item.recycle()
        }
        bidsList.forEach { item ->
            item.recycle()
        }
        DummyLog.info("dev:parseOptionDepth:4")
        // postValue allows calls off the main thread; updates posted before delivery collapse into
        // the latest pair.
        postValue(Pair(asks, bids))
    }


    override fun onActive() {
        super.onActive()
        OptionManager.addObserver(this)
    }

    override fun onInactive() {
        super.onInactive()
        OptionManager.removeObserver(this)
    }
}
