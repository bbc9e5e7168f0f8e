/*
 * Specializes the K-line chart for the seconds market by keeping the currently held position and
 * having the combined renderer mark where that position opened. Position updates arrive through
 * EventBus events on the main thread or through setPositionInfo. setPositionInfo stores the bean
 * and then calls refreshPositionLine, which rebuilds the renderer's secondsInfo from dataList.
 * When mChartType is 222, the view also hides the main index label, widens the right padding and
 * adds space above and below the axis.
 */
package io.lorravan.contract.view.kline

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.saas.mikephil.charting.data.Entry
import com.saas.mikephil.charting.data.LineDataSet
import io.lorravan.contract.common.R
import io.lorravan.contract.common.bean.all.SecondPostionBean
import io.lorravan.contract.common.event.SecondEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.SecondsSymbolManager
import io.lorravan.contract.view.kline.seconds.SecondsCombinedRenderer as AppSecondsCombinedChartRenderer
import io.lorravan.contract.view.kline.seconds.PositionInfo
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.hide
import app.util.show

class SecondsKLineView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : KLineView(context, attrs, defStyleAttr) {

    init {
        // Switches the price chart into seconds mode once, when the view is constructed.
        mChartPrice.setSecondsKlineType(true)
    }

    /**
     * The position currently marked on the chart; null means no marker. It is set only by
     * setPositionInfo and is cleared by refreshPositionLine once the position has expired.
     */
    private var position: SecondPostionBean? = null

    override fun createInfoView(): ChartInfoView? {
        val tx = KLineChartInfoView(context).apply {
            // Margins are 13dp left and right, 23dp top and bottom.
            val p = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                // Converts 1dp once and scales it; at 3px per dp this gives 39px margins left and
                // right and 69px top and bottom.
                val m = DensityUtils.dpToPx(
                    context, 1f
                )
                setMargins(m * 13, m * 23, m * 13, m * 23)
            }
            layoutParams = p
        }
        mContainer.addView(tx)
        return tx
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun designatedPostionFound(event: SecondEvent.SecondDesignatedPostionFound) {
        // Events for any other symbol are ignored, so a position found on a symbol that is not
        // shown never replaces the marker.
        if (SecondsSymbolManager.currentSymbol == event.bean.symbol) {
            setPositionInfo(event.bean)
        }
    }

    override fun refreshPositionLine() {
        if (mChartType == 222) {
            mTvMainIndex.hide()
        } else {
            mTvMainIndex.show()
        }
        // With no candles there is no index to mark, so the renderer keeps whatever secondsInfo it
        // already had, even when position is null.
        if (dataList.isNullOrEmpty() == true) return
        // The renderer is cleared when no position is held on entry or the held one has expired.
        position?.let {
            // closeDate is read as milliseconds and compared with the current clock. An expired
            // position is dropped, so later refreshes skip it as well.
            if (it.closeDate.toLong() < System.currentTimeMillis()) {
                position = null
                (mChartPrice.getRenderer() as AppSecondsCombinedChartRenderer).secondsInfo = null
            } else {
                // Scans from the newest candle backwards and stops at the first one whose date is
                // not after openDate. For example, dates 1000, 2000 and 3000 with openDate 2500
                // give index 1. If no candle is that old, secondsInfo stays unchanged.
                for (i in dataList!!.size - 1 downTo 0) {
                    val t = dataList!![i]
                    if (t.date <= NumberUtils.toLong(it.openDate)) {
                        val renderer = mChartPrice.getRenderer() as AppSecondsCombinedChartRenderer
                        // An openPrice that does not parse as a number leaves secondsInfo as it
                        // was, but the loop still stops. Any direction other than "long" is drawn
                        // as down.
                        it.openPrice.toDoubleOrNull()?.let { odr ->
                            renderer.secondsInfo =
                                PositionInfo(
                                    openIndex = i, openPrice = odr, isUp = it.direction == "long"
                                )
                        }
                        break
                    }
                }
            }
        } ?: {
            (mChartPrice.getRenderer() as AppSecondsCombinedChartRenderer).secondsInfo = null
        }()
    }

    /**
     * For chart type 222 the padding is a third of the x-axis span, with the span floored at 10.
     * For example, entries from 0 to 60 give 20, and entries from 0 to 6 give 10/3. Other types,
     * or an axis without entries, use the parent's padding.
     */
    override fun getKRightPadding(): Float {
        if (222 == mChartType) {
            if (mChartPrice.xAxis.mEntries.isNotEmpty()) {
                return 10f.coerceAtLeast(
                    mChartPrice.xAxis.mEntries.last() - mChartPrice.xAxis.mEntries.first()
                ) / 3
            }
        }
        return super.getKRightPadding()
    }

    override fun createLineDataSet(type: Int, lineEntries: ArrayList<Entry>?): LineDataSet {
        return super.createLineDataSet(type, lineEntries).apply {
            // Only data set type 0 gets the theme color for its line and circles plus the seconds
            // time-line fill. Other types keep the parent's styling.
            if (type == 0) {
                setCircleColor(context.getColor(R.color.hyp_tiny_saas_main_theme))
                setColor(context.getColor(R.color.hyp_tiny_saas_main_theme))
                setFillDrawable(
                    ContextCompat.getDrawable(
                        this@SecondsKLineView.mContext, R.drawable.hyp_tiny_saas_bg_seconds_time_line_chart
                    )
                )
            }
        }
    }

    override fun configureChart() {
        super.configureChart()
        // Runs after the parent's configuration, so these top and bottom spacings replace whatever
        // it set for type 222.
        if (222 == mChartType) {
            mAxis.setSpaceTop(60f)
            mAxis.setSpaceBottom(60f)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: SecondEvent.ChangeCoinAfterEvent) {
        // Switching coin drops the held position, which also clears the marker unless dataList is
        // empty.
        setPositionInfo(null)
    }

    /**
     * Stores the bean and always redraws, so passing null clears the marker whenever candles are
     * loaded.
     */
    fun setPositionInfo(secondPostionBean: SecondPostionBean?) {
        this.position = secondPostionBean
        refreshPositionLine()
    }
}
