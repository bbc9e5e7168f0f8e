/*
 * Builds the sub-renderers for a combined K-line chart and shares one array of grid position
 * values with its line and candle renderers. createRenderers walks the chart's draw order and adds
 * one renderer for each data type that is present. Line and candle data get nested grid renderers
 * that hold this renderer and read positionsInfo whenever they ask for it. Assigning positionsInfo
 * invalidates the chart, so the next draw sees the new array without the renderers being rebuilt.
 */
package io.lorravan.contract.view.kline.grid

import com.saas.mikephil.charting.animation.ChartAnimator
import com.saas.mikephil.charting.charts.Chart
import com.saas.mikephil.charting.charts.CombinedChart
import com.saas.mikephil.charting.renderer.BubbleChartRenderer
import com.saas.mikephil.charting.renderer.ScatterChartRenderer
import com.saas.mikephil.charting.utils.ViewPortHandler
import com.saas.mikephil.charting.renderer.CombinedChartRenderer
import io.lorravan.contract.view.kline.KlineBarRenderer

class GridCombinedChartRenderer(chart: CombinedChart?, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?) : CombinedChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Stores the grid positions, then invalidates the chart if the chart reference still resolves;
     * if it does not, the value is stored but no redraw is requested.
     */
    var positionsInfo: DoubleArray? = null
        set(value) {
            field = value
            if (mChart != null) {
                val chart = mChart.get() as Chart<*>?
                if (chart != null) {
                    chart.invalidate()
                }
            }
        }

    /**
     * Clears the list first so a rebuild never keeps old renderers. Renderers are added in the
     * chart's draw order, so the later ones paint on top. A type with null data gets no renderer,
     * and if the chart is gone the list stays empty.
     */
    override fun createRenderers() {
        mRenderers.clear()
        val chart = mChart.get() as CombinedChart?
        if (chart == null) return
        for (drawOrder in chart.drawOrder) {
            when (drawOrder) {
                CombinedChart.DrawOrder.BAR -> if (chart.barData != null) mRenderers.add(KlineBarRenderer(chart, mAnimator, mViewPortHandler))
                // Passing this lets the line renderer read positionsInfo from this instance later,
                // rather than a copy taken now.
                CombinedChart.DrawOrder.LINE -> if (chart.lineData != null) mRenderers.add(GridLineRenderer(chart, this, mAnimator, mViewPortHandler))
                CombinedChart.DrawOrder.CANDLE -> if (chart.candleData != null) mRenderers.add(GridCandleRenderer(chart, this, mAnimator, mViewPortHandler))
                CombinedChart.DrawOrder.BUBBLE ->
                        if (chart.bubbleData != null) mRenderers.add(BubbleChartRenderer(chart, mAnimator, mViewPortHandler))
                CombinedChart.DrawOrder.SCATTER ->
                        if (chart.scatterData != null) mRenderers.add(ScatterChartRenderer(chart, mAnimator, mViewPortHandler))
            }
        }
    }

    class GridLineRenderer internal constructor(chart: CombinedChart?, gridRenderer: GridCombinedChartRenderer, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?) : LastValueRenderer(chart, animator, viewPortHandler) {
        /**
         * The lambda reads gridRenderer.positionsInfo on every call, so a later assignment is seen
         * by renderers that already exist.
         */
        override val positionInfoProvider: () -> DoubleArray? = {
            gridRenderer.positionsInfo
        }
    }


    class GridCandleRenderer internal constructor(chart: CombinedChart?, gridRenderer: GridCombinedChartRenderer, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?) : CandleGridRenderer(chart, animator, viewPortHandler) {
        override val positionInfoProvider: () -> DoubleArray? = {
            gridRenderer.positionsInfo
        }
    }
}
