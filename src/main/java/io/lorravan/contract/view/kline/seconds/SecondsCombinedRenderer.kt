/*
 * Builds the combined chart's list of renderers and holds the PositionInfo shared by its line and
 * candle renderers. Setting secondsInfo stores the value and invalidates the chart. Each nested
 * renderer's provider lambda reads that field at draw time, so a new value shows on the next
 * redraw without rebuilding the renderers. createRenderers fills the list in the chart's draw
 * order and uses KlineBarRenderer, SecondsLineRenderer and SecondsCandleRenderer for bar, line and
 * candle data.
 */
package io.lorravan.contract.view.kline.seconds

import com.saas.mikephil.charting.animation.ChartAnimator
import com.saas.mikephil.charting.charts.CombinedChart
import com.saas.mikephil.charting.renderer.BubbleChartRenderer
import com.saas.mikephil.charting.renderer.ScatterChartRenderer
import com.saas.mikephil.charting.utils.ViewPortHandler
import io.lorravan.contract.view.kline.CombinedChartRenderer
import io.lorravan.contract.view.kline.KlineBarRenderer

class SecondsCombinedRenderer(
    chart: CombinedChart?,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Null clears the overlay on the next draw; if chartRef yields no chart, the value is stored
     * without a redraw.
     */
    var secondsInfo: PositionInfo? = null
        set(value) {
            field = value
            chartRef?.get()?.invalidate()
        }

    override fun createRenderers() {
        // The list is cleared first so repeated calls do not stack duplicates; a draw-order type
        // whose data is null gets no renderer.
        renderers.clear()
        // Without a CombinedChart the list stays empty.
        val chart = chartRef.get() as CombinedChart? ?: return
        for (drawOrder in chart.drawOrder) {
            when (drawOrder) {
                CombinedChart.DrawOrder.BAR -> if (chart.barData != null) {
                    renderers.add(KlineBarRenderer(chart, mAnimator, mViewPortHandler))
                }

                CombinedChart.DrawOrder.BUBBLE -> if (chart.bubbleData != null) {
                    renderers.add(BubbleChartRenderer(chart, mAnimator, mViewPortHandler))
                }

                CombinedChart.DrawOrder.LINE -> if (chart.lineData != null) {
                    renderers.add(SecondsLineRenderer(chart, this,mAnimator, mViewPortHandler))
                }

                CombinedChart.DrawOrder.CANDLE -> if (chart.candleData != null) {
                    renderers.add(SecondsCandleRenderer(chart, this, mAnimator, mViewPortHandler))
                }

                CombinedChart.DrawOrder.SCATTER -> if (chart.scatterData != null) {
                    renderers.add(ScatterChartRenderer(chart, mAnimator, mViewPortHandler))
                }

                else -> {}
            }
        }
    }

    class SecondsLineRenderer(
        chart: CombinedChart?,
        combinedChartRenderer: SecondsCombinedRenderer,
        animator: ChartAnimator?,
        viewPortHandler: ViewPortHandler?
    ) : SecondsBaseRenderer(chart, animator, viewPortHandler) {

        /**
         * The lambda reads the outer field on each call instead of capturing its current value.
         */
        override val positionInfoProvider: () -> PositionInfo? = { combinedChartRenderer.secondsInfo }

    }

    class SecondsCandleRenderer(
        chart: CombinedChart?,
        combinedChartRenderer: SecondsCombinedRenderer,
        animator: ChartAnimator?,
        viewPortHandler: ViewPortHandler?
    ) : SecondsPositionRenderer(chart, animator, viewPortHandler){

        /**
         * The same live read as the line renderer, so both renderers see the same PositionInfo.
         */
        override val positionInfoProvider: () -> PositionInfo? = { combinedChartRenderer.secondsInfo }

    }
}
