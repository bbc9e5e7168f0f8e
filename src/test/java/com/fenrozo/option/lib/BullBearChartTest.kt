package com.fenrozo.option.lib

import android.app.Application
import android.graphics.Canvas
import android.graphics.Paint
import org.robolectric.RuntimeEnvironment
import com.fenrozo.option.lib.core.ChartDataBase
import com.fenrozo.option.lib.core.DataSetBase
import com.fenrozo.option.lib.core.Entry2
import com.fenrozo.option.lib.core.RadarYAxisRenderer
import com.fenrozo.option.lib.core.ViewPortHandler
import com.fenrozo.option.lib.view.thirdparty.mikephil.charting.charts.RadarChart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BullBearChartTest {

    private fun radar(vararg prices: Float): RadarChart {
        val chart = RadarChart(RuntimeEnvironment.getApplication())
        chart.yAxis.setSpaceTop(0f)
        chart.yAxis.setSpaceBottom(0f)
        chart.yAxis.setLabelCount(5)
        val set = DataSetBase()
        prices.forEachIndexed { i, p -> set.addEntry(Entry2(i.toFloat(), p, null)) }
        chart.setData(ChartDataBase<DataSetBase>().apply { addDataSet(set) })
        chart.layout(0, 0, 200, 200)
        return chart
    }

    @Test
    fun yAxisLabelsFollowTheDataRangeAndLandOnTheRadius() {
        val chart = radar(0f, 40f, 100f)
        val renderer = RadarYAxisRenderer(ViewPortHandler(), chart.yAxis, chart)
        renderer.computeAxisValues(3f, 47f)
        // step 44 / 5 rounds to 9, above 5 so it becomes 10: round labels 10..50
        assertEquals(listOf(10f, 20f, 30f, 40f, 50f), renderer.axisValues.entries.take(renderer.axisValues.entryCount))
        assertEquals(10f, renderer.axisValues.axisMinimum)
        assertEquals(50f, renderer.axisValues.axisMaximum)
        assertEquals(0, renderer.axisValues.decimals)

        val drawn = mutableListOf<Triple<String, Float, Float>>()
        val canvas = object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += Triple(text, x, y)
            }
        }
        renderer.drawYLabels(canvas)
        // data 0..100 over a 100px radius: 1px per unit, spoke straight up from the centre (100, 100)
        assertEquals(listOf("10", "20", "30", "40", "50"), drawn.map { it.first })
        drawn.forEachIndexed { j, (_, x, y) ->
            assertEquals(110f, x, 0.01f)
            assertEquals(100f - 10f * j, y, 0.01f)
        }
    }

    @Test
    fun evenlySpacedLabelsSplitTheRangeWithDecimalsForSmallSteps() {
        val chart = radar(1f, 2f)
        chart.yAxis.setLabelCount(5, true)
        val renderer = RadarYAxisRenderer(ViewPortHandler(), chart.yAxis, chart)
        renderer.computeAxisValues(1f, 1.2f)
        assertEquals(listOf(1f, 1.05f, 1.1f, 1.15f, 1.2f).map { it }, renderer.axisValues.entries.map { Math.round(it * 100) / 100f })
        assertEquals(2, renderer.axisValues.decimals)
    }

    @Test
    fun emptyRangeLeavesNoLabels() {
        val renderer = RadarYAxisRenderer(ViewPortHandler(), radar(5f, 5f).yAxis, radar(5f, 5f))
        renderer.computeAxisValues(5f, 5f)
        assertEquals(0, renderer.axisValues.entryCount)
    }
}
