/*
 * Tests the bull/bear option chart code under Robolectric: the radar chart's y axis labels, what
 * BullBearRenderer draws for the last point, the price marker, flash orders and the fight marker,
 * how OptionChart takes history and live updates, and the BullBearActivity game screen as
 * BullBearViewModel drives it. Renderer tests build a chart with radar or optionChart and draw
 * onto a Canvas subclass that records texts, circle centres, lines or box colours instead of
 * pixels. Expected positions come from the chart's own content rect or right-axis transformer.
 * Screen tests run inside game, which sets up the SDK and socket first and resets the view model's
 * order data after closing the screen.
 */
package com.fenrozo.option.lib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.Pair
import androidx.core.content.ContextCompat
import com.fenrozo.option.lib.core.AxisValueFormatter
import com.fenrozo.option.lib.core.BullBearRenderer
import com.fenrozo.option.lib.core.EntryPayload
import com.fenrozo.option.lib.core.FlashOrder
import com.fenrozo.option.lib.core.LineData
import com.fenrozo.option.lib.core.LineDataSet
import com.fenrozo.option.lib.view.kline.AppCombinedChart
import com.saas.mikephil.charting.components.YAxis
import com.saas.mikephil.charting.data.CombinedData
import org.robolectric.RuntimeEnvironment
import com.fenrozo.option.lib.core.ChartDataBase
import com.fenrozo.option.lib.core.DataSetBase
import com.fenrozo.option.lib.core.Entry2
import com.fenrozo.option.lib.core.PriceFormat
import com.fenrozo.option.lib.core.RadarYAxisRenderer
import com.fenrozo.option.lib.core.ViewPortHandler
import com.fenrozo.option.lib.view.thirdparty.mikephil.charting.charts.RadarChart
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fenrozo.option.lib.core.StompClient
import com.fenrozo.option.lib.model.BullBearAgainstOrderBean
import com.fenrozo.option.lib.model.OptionBean
import com.fenrozo.option.lib.model.enumerate.IndexType
import com.fenrozo.option.lib.model.enumerate.OptionType
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel
import com.fenrozo.option.lib.view.kline.OptionChart
import com.lorravan.contract.bullbear.BullBearActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BullBearChartTest {

    /**
     * Builds a RadarChart of one data set with the prices at x = 0, 1, 2 ..., no space above or
     * below the data range and 5 labels that are not forced even, so label values follow only the
     * range given to computeAxisValues.
     */
    private fun radar(vararg prices: Float): RadarChart {
        val chart = RadarChart(RuntimeEnvironment.getApplication())
        chart.yAxis.setSpaceTop(0f)
        chart.yAxis.setSpaceBottom(0f)
        chart.yAxis.setLabelCount(5)
        val set = DataSetBase()
        prices.forEachIndexed { i, p -> set.addEntry(Entry2(i.toFloat(), p, null)) }
        chart.setData(ChartDataBase<DataSetBase>().apply { addDataSet(set) })
        // The 200 x 200 layout gives the centre (100, 100) and the 100px radius that the label
        // positions in the first test are worked from.
        chart.layout(0, 0, 200, 200)
        return chart
    }

    @Test
    fun yAxisLabelsFollowTheDataRangeAndLandOnTheRadius() {
        // The data 0..100 sets the chart's scale, while computeAxisValues gets 3..47 as the range
        // to label.
        val chart = radar(0f, 40f, 100f)
        val renderer = RadarYAxisRenderer(ViewPortHandler(), chart.yAxis, chart)
        renderer.computeAxisValues(3f, 47f)
        // step 44 / 5 rounds to 9, above 5 so it becomes 10: round labels 10..50
        assertEquals(listOf(10f, 20f, 30f, 40f, 50f), renderer.axisValues.entries.take(renderer.axisValues.entryCount))
        // The axis minimum and maximum come from the first and last round label, 10 and 50, not
        // from the 3 and 47 that were passed in.
        assertEquals(10f, renderer.axisValues.axisMinimum)
        assertEquals(50f, renderer.axisValues.axisMaximum)
        // A whole step of 10 needs no decimals.
        assertEquals(0, renderer.axisValues.decimals)

        // Each drawText call is kept as its text with its x and y, so positions can be checked
        // without drawing.
        val drawn = mutableListOf<Triple<String, Float, Float>>()
        val canvas = object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += Triple(text, x, y)
            }
        }
        renderer.drawYLabels(canvas)
        // data 0..100 over a 100px radius: 1px per unit, spoke straight up from the centre (100, 100)
        assertEquals(listOf("10", "20", "30", "40", "50"), drawn.map { it.first })
        // All labels share x 110, on the spoke going up, and each next label, 10 units higher,
        // lands 10px further up at 1px per unit.
        drawn.forEachIndexed { j, (_, x, y) ->
            assertEquals(110f, x, 0.01f)
            assertEquals(100f - 10f * j, y, 0.01f)
        }
    }

    @Test
    fun evenlySpacedLabelsSplitTheRangeWithDecimalsForSmallSteps() {
        val chart = radar(1f, 2f)
        // Passing true forces exactly 5 labels evenly spread over the range instead of round
        // steps.
        chart.yAxis.setLabelCount(5, true)
        val renderer = RadarYAxisRenderer(ViewPortHandler(), chart.yAxis, chart)
        // The range 1..1.2 splits into 4 equal steps of 0.05, giving 1, 1.05, 1.1, 1.15 and 1.2; a
        // step of 0.05 needs 2 decimals.
        renderer.computeAxisValues(1f, 1.2f)
        // Entries are rounded to hundredths before comparing, since adding 0.05 in floats leaves
        // small errors.
        assertEquals(listOf(1f, 1.05f, 1.1f, 1.15f, 1.2f).map { it }, renderer.axisValues.entries.map { Math.round(it * 100) / 100f })
        assertEquals(2, renderer.axisValues.decimals)
    }

    @Test
    fun anAxisValueFormatterGetsTheDecimalsTheRendererComputed() {
        val chart = radar(1f, 2f)
        chart.yAxis.setLabelCount(5, true)
        // The formatter prints each value with the axis' decimals, so its output depends on what
        // computeAxisValues stored.
        chart.yAxis.setValueFormatter(AxisValueFormatter { value, axis -> PriceFormat.formatFloat(value, axis.decimals) })
        val renderer = RadarYAxisRenderer(ViewPortHandler(), chart.yAxis, chart)
        renderer.computeAxisValues(1f, 1.2f)
        // The second label keeps both decimals of 1.05, which only the 2 decimals computed for the
        // 0.05 step provide.
        assertEquals("1.05", renderer.axisValues.getFormattedLabel(1))
    }

    @Test
    fun emptyRangeLeavesNoLabels() {
        val renderer = RadarYAxisRenderer(ViewPortHandler(), radar(5f, 5f).yAxis, radar(5f, 5f))
        // With minimum equal to maximum the range is zero, so no step is computed and no label is
        // made.
        renderer.computeAxisValues(5f, 5f)
        assertEquals(0, renderer.axisValues.entryCount)
    }

    /**
     * Records instead of drawing: each text with its paint colour, each circle's centre and each
     * rounded box's paint colour; other calls go to the plain Canvas.
     */
    private class Recorder : Canvas() {
        val texts = mutableListOf<Pair<String, Int>>()
        val circles = mutableListOf<Pair<Float, Float>>()
        val boxColors = mutableListOf<Int>()
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += Pair(text, paint.color) }
        override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { circles += Pair(cx, cy) }
        override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { boxColors += paint.color }
    }

    /** An option chart of the prices at x = 0, 1, 2 ... on an x axis to 10, one second apart, laid out at 400 x 200. */
    private fun optionChart(vararg prices: Double): AppCombinedChart {
        val chart = AppCombinedChart(RuntimeEnvironment.getApplication())
        // Without extra space the highest price maps to the top of the content and the lowest to
        // its bottom, which the pixel checks below rely on.
        chart.axisRight.setSpaceTop(0f)
        chart.axisRight.setSpaceBottom(0f)
        // room right of the last point, as the option chart keeps when it scrolls to it
        chart.xAxis.axisMaximum = 10f
        // Each entry carries a payload with the price in its five price fields and a time of 1000
        // ms times its index.
        val set = LineDataSet(prices.mapIndexed { i, p ->
            Entry2(i.toFloat(), p.toFloat(), EntryPayload(p, p, p, p, p, 1000L * i))
        }, "price")
        // The set hangs on the right axis, the one whose transformer the pixel checks use.
        set.axisDependency = YAxis.AxisDependency.RIGHT
        // Circles are on, so the last point's circle is drawn and recorded.
        set.setDrawCircles(true)
        val combined = CombinedData()
        combined.setData(LineData(set))
        chart.data = combined
        chart.layout(0, 0, 400, 200)
        return chart
    }

    private fun color(id: Int) = ContextCompat.getColor(RuntimeEnvironment.getApplication(), id)

    @Test
    fun lastPriceLandsAtItsPixelAndIsReported() {
        // The last price, 110, is also the highest, so it sits at the top of the content.
        val chart = optionChart(100.0, 104.0, 102.0, 110.0)
        var reported: Pair<Float, Float>? = null
        // The listener gets the pixel where the last point is drawn.
        chart.setOnLastPointChangeListener { x, y -> reported = Pair(x, y) }
        val canvas = Recorder()
        BullBearRenderer(chart, chart.animator, chart.viewPortHandler).drawData(canvas)
        // x 3 of 0..10 and the highest price: 30% across the content, at its top
        val content = chart.viewPortHandler.contentRect
        // x 3 on an axis of 0..10 is 30% of the content width from its left edge.
        assertEquals(content.left + content.width() * 0.3f, reported!!.first, 0.01f)
        assertEquals(content.top, reported!!.second, 0.01f)
        // The circle for the last point is the last one drawn, at exactly the pixel the listener
        // got.
        assertEquals(reported, canvas.circles.last())
    }

    @Test
    fun priceMarkerColoursTheChangedDigitsAndShowsTheChangeFromTheBase() {
        val chart = optionChart(100.0, 104.0, 102.0, 110.0)
        // The base price 100 is what the percentage change is measured against: (110 - 100) / 100
        // = 10%.
        chart.basePoint = Pair(100.0, 0L)
        val renderer = BullBearRenderer(chart, chart.animator, chart.viewPortHandler)
        val canvas = Recorder()
        // drawData runs first, as it does in a frame; the texts it drew are dropped so only the
        // marker's texts are compared.
        renderer.drawData(canvas)
        canvas.texts.clear()
        renderer.drawValues(canvas)
        // 110.00 after 102.00: "1" stays, "10.00" rose (up colour), +10% from the base 100
        assertEquals(listOf("1", "10.00", "  10.00%"), canvas.texts.map { it.first })
        // The part after the unchanged leading digit takes the up colour, as 110 is above the
        // previous 102.
        assertEquals(color(R.color.legend_option_color_up), canvas.texts[1].second)
    }

    @Test
    fun aFlashOrderShowsItsTextInAPillBesideItsPoint() {
        val chart = optionChart(100.0, 104.0, 102.0, 110.0)
        (chart.lineData.dataSets[0].getEntryForIndex(1).data as EntryPayload).flashOrder = FlashOrder("7", 1000L, "Up 10", 1)
        val canvas = Recorder()
        BullBearRenderer(chart, chart.animator, chart.viewPortHandler).drawData(canvas)
        // The order's text is the first text drawn in that pass, in the marker text colour.
        assertEquals(Pair("Up 10", color(R.color.legend_option_chart_marker_text_color)), canvas.texts.first())
    }

    @Test
    fun fightMarkerShowsTheHpInTheLeadingSidesColour() {
        // The last price, 98, is below the first, 100.
        val chart = optionChart(100.0, 98.0)
        chart.I = true
        chart.bullBearHp = "HP 80"
        // A direction of -1 is meant to show the bear side as leading.
        chart.bullBearDirection = -1
        val canvas = Recorder()
        BullBearRenderer(chart, chart.animator, chart.viewPortHandler).drawValues(canvas)
        assertTrue(canvas.texts.any { it.first == "HP 80" })
        // The pill behind the hp text is the last rounded box drawn and takes the down colour that
        // direction -1 selects.
        assertEquals(color(R.color.legend_option_color_down), canvas.boxColors.last())
    }

    @Test
    fun priceMarkerLineRunsAtThePriceWhenItIsLowInTheChart() {
        // the last price sits in the lower half of the 100..110 range
        val chart = optionChart(110.0, 100.0, 102.0)
        val lines = mutableListOf<Float>()
        // This canvas is backed by a real bitmap and only records the start y of each line.
        val canvas = object : Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) { lines += startY }
        }
        BullBearRenderer(chart, chart.animator, chart.viewPortHandler).drawValues(canvas)
        // The point x 2, price 102 goes through the right-axis transformer; the marker line's y
        // must match it within half a pixel.
        val px = floatArrayOf(2f, 102f)
        chart.getTransformer(YAxis.AxisDependency.RIGHT).pointValuesToPixel(px)
        assertEquals(px[1], lines.last(), 0.5f)
    }

    @Test
    fun aMarketWithNoHistoryYetStartsItsLineAtTheFirstLivePrice() {
        // The chart is configured, given listeners and laid out before any data arrives.
        val view = OptionChart(RuntimeEnvironment.getApplication())
        view.configureChart()
        view.setupListeners()
        view.layout(0, 0, 400, 300)
        // An empty history, as for a market with nothing recorded yet.
        view.setData(emptyList(), true)
        // One live price at time 1000; with no history it must become the line's first point.
        view.updateData(listOf(EntryPayload(100.0, 100.0, 100.0, 100.0, 100.0, 1000L)), true)
        // Lets a full second of main looper time run, so any posted update or slide animation
        // finishes before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(1, view.count)
        assertEquals(100f, view.chart.lineData.dataSets[0].getEntryForIndex(0).y, 0.001f)
    }

    @Test
    fun aPlainUpdateMarksThePointAtEachFlashOrdersTime() {
        val view = OptionChart(RuntimeEnvironment.getApplication())
        view.configureChart()
        view.setupListeners()
        view.layout(0, 0, 400, 300)
        // Three history points at 0, 1000 and 2000 ms.
        view.setData((0..2).map { EntryPayload(100.0, 100.0 + it, 100.0, 100.0, 100.0, 1000L * it) }, false)
        // The order's time, 1000, equals the time of the second history point.
        val order = FlashOrder("7", 1000L, "Up 10", 1)
        view.flashOrders.add(order)
        // A plain update adds a fourth point at 3000 ms; it also re-marks the points already held.
        view.updateData(listOf(EntryPayload(100.0, 103.0, 100.0, 100.0, 100.0, 3000L)), false)
        // Only the point whose time matches the order carries it; the other points, the new one
        // included, have none.
        assertEquals(listOf(null, order, null, null), view.data.map { it.flashOrder })
    }

    /**
     * The market the screen tests play, a bull/bear option on BTCUSDT.
     */
    private val option = OptionBean(7, 1, "BTC", "BTCUSDT", IndexType.CRYPTO, null, null, 2, 0.1,
        OptionType.BULLBEAR_OPTION, "FORMAL", 5, null, 0.0, 0.0, 0.0, 0.0, null, 2, 2, 2, "normal", false, true)

    /**
     * The view model comes from LegendOptionSdk's store, so every lookup here gets the instance
     * the screen drives.
     */
    private val viewModel get() = ViewModelProvider(LegendOptionSdk).get(BullBearViewModel::class.java)

    /** Plays [block] on the game screen as BullBearSdk.startBullBear opens it, playing [option]; then closes it. */
    private fun game(block: (BullBearActivity) -> Unit) {
        // The SDK and the socket are set up before the activity is built, so the screen finds them
        // ready.
        SdkServer.initSdk()
        StompClient.reconnect()
        // setup takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(BullBearActivity::class.java).setup()
        // Selecting the market after the screen is up makes it load that market.
        viewModel.setSelectedPosition(option)
        block(controller.get())
        // The screen is shut down fully before the next test builds another.
        controller.pause().stop().destroy()
        // The view model outlasts the activity, so its order data is reset, leaving no fight state
        // for the next test.
        viewModel.bullBearAgainstOrderData.value = BullBearAgainstOrderBean()
    }

    @Test
    fun theGameChartFollowsTheLivePriceLine() = game { activity ->
        val view = activity.findViewById<OptionChart>(R.id.optionChart)
        // the last 300 seconds come first; each market step adds the live price, sliding in over 500 ms
        // (the history may land after a live push and start the line again: waited out, as is a running slide)
        val end = System.currentTimeMillis() + 15000
        // Polls for at most 15 seconds until there are 301 points and no slide is running; idleFor
        // moves the looper clock and the sleep gives the socket's own threads real time to
        // deliver.
        while ((view.count < 301 || view.animator?.isRunning == true) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val set = view.chart.lineData.dataSets[0]
        assertTrue(view.count > 300)
        // The first point is at least 299 seconds older than the last, so the 300 seconds of
        // history are all there.
        assertTrue(view.firstData.timestamp <= view.lastData.timestamp - 299000)
        // The view's own count matches the entries the line data set really holds.
        assertEquals(view.count, set.entryCount)
        val last = set.getEntryForIndex(set.entryCount - 1)
        // The last entry is the latest live price the view model got.
        assertEquals(viewModel.timelineSocketData.value!!.last().price.toFloat(), last.y, 0.001f)
        // the view keeps the newest point on screen
        val px = floatArrayOf(last.x, last.y)
        view.chart.getTransformer(YAxis.AxisDependency.RIGHT).pointValuesToPixel(px)
        // The newest point's pixel lies inside the chart's horizontal bounds.
        assertTrue(view.chart.viewPortHandler.isInBoundsX(px[0]))
    }

    @Test
    fun aFightStateShowsTheFightOverlayAndPlayAgainReturnsToTheOrderForm() = game { activity ->
        viewModel.bullBearAgainstOrderData.value = BullBearAgainstOrderBean(status = 1, startTime = 5000L, countdown = 45,
            bullHp = 60.0, bearHp = 40.0, bullHpInc = 5.0, model = "normal")
        val fight = activity.findViewById<View>(R.id.vFight)
        assertEquals(View.VISIBLE, fight.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vOrder).visibility)
        assertEquals("00:45", fight.findViewById<TextView>(R.id.tvCountDown).text.toString())
        assertEquals("60 HP", fight.findViewById<TextView>(R.id.tvBullHp).text.toString())
        val chart = activity.findViewById<OptionChart>(R.id.optionChart)
        // The fight's start time is handed to the chart.
        assertEquals(5000L, chart.bullBearStartTime)
        assertTrue(chart.chart.I)
        // A bull hp gain of 5 makes direction 1 and the text "Bull +5.00".
        assertEquals(1, chart.chart.bullBearDirection)
        assertEquals("Bull +5.00", chart.chart.bullBearHp)

        // Status 2 is the result: a win of 9.5 in USDT shows as "+9.5 USDT".
        viewModel.bullBearAgainstOrderData.value = BullBearAgainstOrderBean(status = 2, amount = 9.5, coinName = "USDT", winStatus = 1)
        assertEquals("+9.5 USDT", fight.findViewById<TextView>(R.id.tvAmount).text.toString())
        // Play again hides the fight view, shows the order form and sets the chart's start time
        // back to 0.
        fight.findViewById<Button>(R.id.btnAgain).performClick()
        assertEquals(View.GONE, fight.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vOrder).visibility)
        assertEquals(0L, chart.bullBearStartTime)
    }
}
