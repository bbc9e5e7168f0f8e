/*
 * Draws a candlestick chart's extra layers: dashed horizontal lines at price levels supplied by a
 * subclass, a tagged label for the last candle's value, and dashed crosshair lines with a dot for
 * highlights. drawData first visits each visible, non-empty data set to draw its price levels,
 * then hands off to the parent renderer. Every custom shape is drawn with one shared Paint. The
 * use*Paint helpers switch its style, stroke, dash and text settings, so each drawing step calls
 * one of them before it draws. Colours come from theme resources through the chart's context,
 * which requires the chart to be a ViewGroup.
 */
package io.lorravan.contract.view.kline.grid

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.saas.mikephil.charting.utils.Transformer
import com.saas.mikephil.charting.utils.Utils
import com.saas.mikephil.charting.utils.ViewPortHandler
import io.lorravan.contract.view.kline.NumberFormat

import io.lorravan.contract.common.R
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.view.kline.CandleChartRenderer

/**
 * Subclasses only supply positionInfoProvider; the constructor arguments pass straight to
 * CandleChartRenderer.
 */
abstract class CandleGridRenderer(
    chart: com.saas.mikephil.charting.interfaces.dataprovider.CandleDataProvider?,
    animator: com.saas.mikephil.charting.animation.ChartAnimator?,
    viewPortHandler: ViewPortHandler?
) : CandleChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Returns the price levels to mark, or null for none. drawPriceLevels sorts the returned array
     * in place, so the array itself is reordered with the lowest level first and the highest last.
     */
    abstract val positionInfoProvider: () -> DoubleArray?

    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }


    /**
     * Draws each level as a dashed full-width line, then labels only the lowest and highest levels
     * with a value tag at the right edge and a min or max tag at the left edge. Prices are
     * converted to pixels at the last entry's x, and only the resulting y is used; levels outside
     * the viewport's top or bottom are skipped.
     */
    private fun drawPriceLevels(canvas: Canvas, digit: Int, dataSet: com.saas.mikephil.charting.interfaces.datasets.ICandleDataSet, trans: Transformer) {
        // drawData skips empty sets, so getEntryCount() - 1 is a valid index here. Levels at or
        // above this entry's getClose() use the fall colour; levels below it use the rise colour.
        val endEntry = dataSet.getEntryForIndex(dataSet.getEntryCount() - 1)
        val levels = positionInfoProvider.invoke()
        val context = (chart as ViewGroup).context
        // Sorting puts the lowest level at index 0 and the highest at the end, which the second
        // loop relies on to pick the min and max labels.
        levels?.sort()
        if (levels != null) {
            for (price in levels) {
                val format = NumberFormat(digit)
                format.format(price)
                val pts = floatArrayOf((dataSet.getEntryCount() - 1).toFloat(), price.toFloat())
                trans.pointValuesToPixel(pts)
                val lineY = pts[1]
                if (lineY > canvas.height) {
                    canvas.height
                }

                if (mViewPortHandler.isInBoundsTop(lineY) && mViewPortHandler.isInBoundsBottom(lineY)) {
                    // Example: with a last close of 100, levels at 100 or 105 get the fall colour
                    // and a level at 95 gets the rise colour.
                    val colorRes = if (price >= endEntry.getClose()) ColorTheme.getFallColorRes() else ColorTheme.getRiseColorRes()
                    val color = context.getColor(colorRes)
                    //设置颜色
                    paint.color = color
                    //使用虚线画笔
                    useDashedPaint()
                    // The line spans the whole canvas width rather than only the content area.
                    canvas.drawLine(0f, lineY, canvas.width.toFloat(), lineY, paint)
                }
            }
        }
        if (levels != null) {
            var index = 0
            for (price in levels) {
                // 仅标注首尾价格
                if (index == 0 || index == levels.size - 1) {
                    val format = NumberFormat(digit)
                    var text = format.format(price)
                    text = NumberFormatter.insertThousandsSeparators(text)
                    val pts = floatArrayOf((dataSet.getEntryCount() - 1).toFloat(), price.toFloat())
                    trans.pointValuesToPixel(pts)
                    val lineY = pts[1]
                    if (mViewPortHandler.isInBoundsTop(lineY) && mViewPortHandler.isInBoundsBottom(lineY)) {
                        val paddingH = DensityUtils.dp(context) * 4
                        val paddingV = DensityUtils.dp(context) * 2f
                        val radius = DensityUtils.dp(context) * 2f
                        paint.textSize = DensityUtils.dp(context) * 9
                        val textW = paint.measureText(text)
                        val fm = paint.fontMetrics
                        val textH = fm.bottom - fm.top
                        // The tag hugs the canvas's right edge, inset by half of whatever stroke
                        // width the last helper call left. Its width is the text plus paddingH on
                        // each side, and it is vertically centred on the level's line.
                        val rectLeft = canvas.width - textW - paddingH * 2 - paint.strokeWidth / 2
                        val rectTop = lineY - textH / 2 - paddingV
                        val rectRight = canvas.width - paint.strokeWidth / 2
                        val rectBottom = lineY + textH / 2 + paddingV

                        val colorRes = if (price >= endEntry.getClose()) ColorTheme.getFallColorRes() else ColorTheme.getRiseColorRes()
                        val color = context.getColor(colorRes)

                        // The tag is filled with the main background first, so the dashed line
                        // does not show through it, and is then outlined in the level colour.
                        useFillPaint()
                        paint.color = context.getColor(R.color.hyp_tiny_saas_main_bg)
                        canvas.drawRoundRect(
                            rectLeft, rectTop, rectRight, rectBottom, radius, radius, paint
                        )

                        useSolidPaint()
                        paint.color = color
                        canvas.drawRoundRect(
                            rectLeft, rectTop, rectRight, rectBottom, radius, radius, paint
                        )

                        // useTextPaint leaves the colour unchanged, so the value text is drawn in
                        // the level colour and centred in the tag.
                        useTextPaint()

                        canvas.drawText(
                            text,
                            rectLeft + (rectRight - rectLeft) / 2,
                            lineY - (paint.descent() + paint.ascent()) / 2,
                            paint
                        )

                        // With a single level, index 0 is also the last index, so that level gets
                        // only the min-limit label.
                        val rightText: String = if (index == 0) {
                            context.getString(R.string.hyp_tiny_saas_grid_min_limit)
                        } else {
                            context.getString(R.string.hyp_tiny_saas_grid_max_limit)
                        }

                        val rightTextWidth = paint.measureText(rightText)
                        val fontMetrics = paint.fontMetrics
                        val halfTextHeight = (fontMetrics.bottom - fontMetrics.top) / 2

                        // The left tag starts at x = 0 and is as wide as the label plus paddingH
                        // on each side. It is filled with the level colour the paint still holds,
                        // and its white text is centred horizontally.
                        val leftTagRight: Float = rightTextWidth + paddingH * 2
                        useFillPaint()
                        canvas.drawRoundRect(0f, lineY - halfTextHeight - paddingV, leftTagRight, lineY + halfTextHeight + paddingV, radius, radius, paint)
                        paint.color = Color.WHITE
                        useTextPaint()

                        canvas.drawText(
                            rightText,
                            (leftTagRight - 0f) / 2,
                            lineY - (paint.descent() + paint.ascent()) / 2,
                            paint
                        )
                    }
                }
                // The index counts every level, including off-screen ones, so if the lowest or
                // highest level is out of view, no other level is labelled in its place.
                index += 1
            }
        }
    }

    /**
     * Leaves strokeWidth and colour as they were.
     */
    private fun useFillPaint() {
        paint.style = Paint.Style.FILL
        paint.pathEffect = null
    }


    /**
     * Dash and gap are 10 pixels each and are not density-scaled, while the stroke is 0.5dp.
     */
    private fun useDashedPaint() {
        paint.style = Paint.Style.STROKE
        val context = (chart as ViewGroup).context
        paint.strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.resources.displayMetrics)
        paint.pathEffect = DashPathEffect(
            floatArrayOf(
                10f,
                10f
            ),
            0f
        )
    }

    /**
     * Used for tag outlines: a 1dp undashed stroke.
     */
    private fun useSolidPaint() {
        paint.style = Paint.Style.STROKE
        paint.pathEffect = null
        val context = (chart as ViewGroup).context
        paint.strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics)
    }

    /**
     * Also sets a 9dp text size and centre alignment, so the x passed to drawText is the
     * horizontal centre of the text.
     */
    private fun useTextPaint() {
        paint.style = Paint.Style.FILL
        val context = (chart as ViewGroup).context
        paint.textSize = DensityUtils.dp(context) * 9
        paint.pathEffect = null
        paint.textAlign = Paint.Align.CENTER
        paint.strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics)
    }

    /**
     * For each highlight, the crosshair x snaps to the matched entry's close pixel x while the y
     * follows the touch point; setDraw stores that position on the Highlight.
     */
    override fun drawHighlighted(canvas: Canvas, indices: Array<com.saas.mikephil.charting.highlight.Highlight>) {
        val candleData = chart.candleData
        for (high in indices) {
            val set = candleData.getDataSetByIndex(high.getDataSetIndex())
            // Sets that are missing or have highlighting turned off are skipped, as are entries
            // outside the visible x range.
            if (set == null || !set.isHighlightEnabled()) {
                continue
            }
            val e = set.getEntryForXValue(high.getX(), high.getY())
            if (!isInBoundsX(e, set)) {
                continue
            }
            val lowValue = e.getLow() * mAnimator.getPhaseY()
            val highValue = e.getHigh() * mAnimator.getPhaseY()
            val y = e.getClose() * mAnimator.getPhaseY()
            // The close is scaled by the animator's y phase, but only the resulting x pixel is
            // used.
            val pix = chart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), y)
            high.setDraw(pix.x.toFloat(), high.getTouchY())
            drawHighlightLines(canvas, pix.x.toFloat(), high.getTouchY(), set)
        }
    }

    /**
     * The candle data's digits set the decimal places for every label. Price levels are drawn
     * before super.drawData, so anything the parent draws lands on top of them.
     */
    override fun drawData(canvas: Canvas) {
        val candleData = chart.candleData
        val dataSets = candleData.getDataSets()
        val digit = candleData.getDigits()
        val n = dataSets.size
        for (i in 0 until n) {
            val set = dataSets[i]
            // Hidden or empty sets are skipped. This guarantees drawPriceLevels an entry at
            // getEntryCount() - 1.
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue
            applyValueTextStyle(set)
            val trans = chart.getTransformer(set.getAxisDependency())
            drawPriceLevels(canvas, digit, set, trans)
        }
        super.drawData(canvas)
    }

    /**
     * The lines are drawn in a fixed grey with the shared paint after useDashedPaint; mRenderPaint
     * draws only the dot.
     */
    override fun drawHighlightLines(canvas: Canvas, x: Float, y: Float, set: com.saas.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet<*>) {
        mRenderPaint.pathEffect = set.getDashPathEffectHighlight()
        mRenderPaint.style = Paint.Style.STROKE
        //绘制竖线
        if (set.isVerticalHighlightIndicatorEnabled()) {
            mRenderPaint.color = set.getHighLightColor()
            mRenderPaint.strokeWidth = 4f
            mHighlightLinePath.reset()
            // The vertical line runs the full chart height from y = 0, not just the content area.
            mHighlightLinePath.moveTo(x, 0f)
            mHighlightLinePath.lineTo(x, mViewPortHandler.getChartHeight())
            useDashedPaint()
            val context = (chart as ViewGroup).context
            paint.color = context.getColor(R.color.hyp_tiny_saas_daynight_888C95)
            canvas.drawPath(mHighlightLinePath, paint)
        }
        //绘制横线
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            mRenderPaint.color = set.getHighLightColor()
            mRenderPaint.strokeWidth = set.getHighlightLineWidth()
            mHighlightLinePath.reset()
            // The horizontal line is limited to the content area's left and right edges.
            mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), y)
            mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), y)
            useDashedPaint()
            val context = (chart as ViewGroup).context
            paint.color = context.getColor(R.color.hyp_tiny_saas_daynight_888C95)
            canvas.drawPath(mHighlightLinePath, paint)
            //绘制点
            mRenderPaint.style = Paint.Style.FILL
            // The dot is a 2dp filled circle outlined in a contrasting colour, and the outline
            // uses the highlight line width set above. The dot is drawn only when the horizontal
            // indicator is enabled.
            mRenderPaint.color = context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff)
            canvas.drawCircle(x, y, Utils.convertDpToPixel(2f), mRenderPaint)

            mRenderPaint.style = Paint.Style.STROKE
            mRenderPaint.color = context.getColor(R.color.hyp_tiny_saas_daynight_ffffff_333333)
            canvas.drawCircle(x, y, Utils.convertDpToPixel(2f), mRenderPaint)

        }
    }

    /**
     * Draws the last candle's value as a label. If the label fits within the content's right
     * bound, a dashed line runs from the candle to a tag at the canvas's right edge. Otherwise a
     * full-width line and a pill with an arrow are drawn, with the pill placed at 70% of the free
     * width.
     */
    override fun drawLastValueLabel(
        canvas: Canvas,
        digit: Int,
        set: com.saas.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet<*>,
        trans: Transformer,
        lastCandleValues: Float,
        lastCandleIndex: Int
    ) {
        // A value of exactly zero draws nothing.
        if (lastCandleValues != 0f) {

            useTextPaint()
            val format = NumberFormat(digit)
            var text = format.format(lastCandleValues.toDouble())
            text = NumberFormatter.insertThousandsSeparators(text)


            val textWidth = paint.measureText(text) //文本宽度
            val fm = paint.fontMetrics
            val textHeight = fm.bottom - fm.top //高度

            val pts = floatArrayOf(lastCandleIndex.toFloat(), lastCandleValues)
            trans.pointValuesToPixel(pts)
            val x = pts[0]
            var y = pts[1]
            // The y position is kept at least mViewPortHandler.offsetBottom() above the bottom of the canvas.
            y = y.coerceAtMost(canvas.height - mViewPortHandler.offsetBottom())

            val context = (chart as ViewGroup).context
            val paddingH = DensityUtils.dp(context) * 4
            val paddingV = DensityUtils.dp(context) * 2f
            val radius = DensityUtils.dp(context) * 2f
            // Checks whether the candle's x plus the label width and one padding still lies within
            // the content's right edge.
            if (mViewPortHandler.isInBoundsRight(x + textWidth + paddingH)) {

                // The line's y is kept at least one text height plus paddingV from the top, while
                // tagTop is clamped to 0 separately, so near the top the line and the tag can sit
                // at different heights.
                val offsetY = y.coerceAtLeast(textHeight + paddingV)
                val tagLeft = canvas.width - textWidth - paddingH * 2 - paint.strokeWidth / 2
                val tagTop = (y - textHeight / 2 - paddingV).coerceAtLeast(0f)
                val tagRight = canvas.width - paint.strokeWidth / 2
                val tagBottom = (tagTop + paddingV * 2 + textHeight)

                val color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_daynight_333333_ffffff)
                //虚线
                // 绘制虚线
                useDashedPaint()
                paint.color = color
                canvas.drawLine(x, offsetY, tagLeft, offsetY, paint)

                // This branch clears mLastValueRect; the pill branch sets it to the pill rect.
                mLastValueRect.set(0f, 0f, 0f, 0f)

                useFillPaint()
                paint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_bg)
                canvas.drawRoundRect(tagLeft, tagTop, tagRight, tagBottom, radius, radius, paint)

                useSolidPaint()
                paint.color = color
                canvas.drawRoundRect(tagLeft, tagTop, tagRight, tagBottom, radius, radius, paint)

                useTextPaint()
                paint.color = color
                // The text centre is paddingH plus half the text width in from the right edge,
                // which is the middle of the tag apart from the half-stroke inset; the y centres
                // the text vertically in the tag.
                canvas.drawText(
                    text,
                    canvas.width - textWidth / 2f - paddingH,
                    tagBottom - (tagBottom - tagTop) / 2 - (paint.descent() + paint.ascent()) / 2,
                    paint
                )
            } else {
                // This branch measures and draws with mLastValueTextPaint at 9dp instead of the
                // shared paint.
                mLastValueTextPaint.textSize = DensityUtils.dp(context) * 9
                val padding = Utils.convertDpToPixel(8f)

                val lblWidth: Int = Utils.calcTextWidth(mLastValueTextPaint, text)
                val lblHeight: Float = Utils.calcTextHeight(mLastValueTextPaint, text).toFloat()
                val offsetY = (y).coerceAtLeast((lblHeight + padding) / 2)

                mLastValueLinePaint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_axis_color)
                canvas.drawLine(0f, offsetY, canvas.width.toFloat(), offsetY, mLastValueLinePaint)

                mLastValueTextPaint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_bg)
                // Example: canvas width 1000, lblWidth 80 and padding 8 give a left edge of (1000
                // - 80 - 8) * 0.7 = 638.4 and a right edge of 638.4 + 80 + 16 = 734.4, so the pill
                // is lblWidth + 2 * padding wide.
                val lblRight = (canvas.width.toFloat() - lblWidth - padding) * 0.7f + lblWidth + 2 * padding
                val lblTop = (y - padding / 2 - lblHeight / 2).coerceAtLeast(0f)
                // lblTop is clamped at 0 and lblBottom at lblHeight + padding, so the pill keeps
                // its full height when the value is near the top; offsetY's lower bound of half
                // that height keeps the line through the pill's centre.
                val lblBottom = (y + padding / 2 + lblHeight / 2).coerceAtLeast(lblHeight + padding)
                val contentRect = RectF(
                    (canvas.width.toFloat() - lblWidth - padding) * 0.7f,
                    lblTop,
                    lblRight,
                    lblBottom
                )
                // mLastValueRect keeps the pill's bounds after drawing.
                mLastValueRect.set(contentRect)
                // A corner radius of half the height gives the pill rounded ends.
                canvas.drawRoundRect(
                    contentRect,
                    contentRect.height() / 2,
                    contentRect.height() / 2,
                    mLastValueTextPaint
                )

                mLastValueTextPaint.color = set.getValueTextColor()
                // The text x is the pill's left edge plus (lblWidth + padding) / 2, which is 682.4
                // in the example above. The baseline sits half a label height below y but is never
                // placed above lblHeight + padding / 2.
                canvas.drawText(
                    text,
                    (canvas.width.toFloat() - lblWidth - padding) * 0.7f + (lblWidth + padding) / 2,
                    (lblHeight + padding / 2).coerceAtLeast(y + lblHeight / 2),
                    mLastValueTextPaint
                )

                // The arrow starts one padding inside the pill's right edge. Its tip reaches
                // getValueTextSize() / 4 to the right, and it spans getValueTextSize() / 4 above
                // and below the centre.
                mLastValuePath.reset()
                mLastValuePath.moveTo(
                    (canvas.width.toFloat() - lblWidth - padding) * 0.7f + lblWidth + padding,
                    contentRect.centerY() - set.getValueTextSize() / 4
                )

                mLastValuePath.lineTo(
                    (canvas.width.toFloat() - lblWidth - padding) * 0.7f + lblWidth + padding + set.getValueTextSize() / 4,
                    contentRect.centerY()
                )

                mLastValuePath.lineTo(
                    (canvas.width.toFloat() - lblWidth - padding) * 0.7f + lblWidth + padding,
                    contentRect.centerY() + set.getValueTextSize() / 4
                )


                // The arrow and the pill outline both use the axis colour.
                mLastValueBorderPaint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_axis_color)

                canvas.drawPath(mLastValuePath, mLastValueBorderPaint)
                // mLastValueBorderPaint outlines the pill after the arrow is drawn.
                canvas.drawRoundRect(
                    contentRect,
                    contentRect.height() / 2,
                    contentRect.height() / 2,
                    mLastValueBorderPaint
                )
            }
        }
    }
}
