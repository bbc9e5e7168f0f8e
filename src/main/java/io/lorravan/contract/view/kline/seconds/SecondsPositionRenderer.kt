/*
 * Renders an open position on a candle chart: for each data set that draws values and has entries,
 * it asks positionInfoProvider for the current position. When the open index maps to an entry, it
 * draws a price label, a marker circle, a translucent gradient band and a horizontal line at the
 * open price. Subclasses supply only the provider. drawExtras does the filtering and hands all
 * drawing to drawPositionLabel. That method reuses the inherited textPaint and
 * mLastValueLinePaint, so their colors and sizes stay changed after each call.
 */
package io.lorravan.contract.view.kline.seconds

import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import com.saas.mikephil.charting.animation.ChartAnimator
import com.saas.mikephil.charting.utils.Transformer
import com.saas.mikephil.charting.utils.Utils
import com.saas.mikephil.charting.utils.ViewPortHandler
import io.lorravan.contract.common.R
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.view.kline.CandleChartRenderer
import io.lorravan.contract.common.utlis.ClipboardUtils

/**
 * Draws positions
 */
abstract class SecondsPositionRenderer(
    chart: com.saas.mikephil.charting.interfaces.dataprovider.CandleDataProvider?,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?
) : CandleChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Invoked once per eligible data set on each drawExtras pass, and a null result draws nothing.
     * openIndex is the marker's x index, openPrice its y value, and isUp selects the colors.
     */
    abstract val positionInfoProvider: () -> PositionInfo?

    override fun drawExtras(c: Canvas) {
        val candles = chart.candleData;
        val dataSets = candles.getDataSets()
        var digit = candles.getDigits()
        val dataSetCount = dataSets.size
        for (i in 0 until dataSetCount) {
            val dataSet = dataSets[i] as com.saas.mikephil.charting.interfaces.datasets.ICandleDataSet
            if (!dataSet.isDrawValuesEnabled()) continue
            // Also guards the read of entry getEntryCount() - 1 in drawPositionLabel, which would otherwise
            // ask for index -1.
            if (dataSet.getEntryCount() == 0) continue
            applyValueTextStyle(dataSet)
            val trans = chart.getTransformer(dataSet.getAxisDependency())
            val positionInfo = positionInfoProvider.invoke()
            positionInfo?.apply {
                val position = openIndex
                val positionPrice = openPrice
                // A null entry at openIndex skips drawing. The label is still placed from
                // openIndex and openPrice, not from the entry's values.
                val entry = dataSet.getEntryForIndex(position)
                if (entry != null) {
                    drawPositionLabel(
                        c, digit, dataSet, trans, position,
                        positionPrice.toFloat(), isUp
                    )
                }
            }
        }
    }

    private fun drawPositionLabel(
        c: Canvas,
        digit: Int,
        dataSet: com.saas.mikephil.charting.interfaces.datasets.ICandleDataSet, trans: Transformer?, position: Int, positionPrice: Float, orientation: Boolean,
    ) {
        // A zero open price counts as no position, so neither the label nor the band and line are
        // drawn.
        if (positionPrice == 0f) return
        textPaint.textSize = dataSet.getValueTextSize()
        textPaint.typeface = dataSet.getValueTypeface()
        // The price text uses the chart data's digit count for its decimals.
        val positionTxt = ClipboardUtils.getDecimalFormat(digit).format(positionPrice)
        val valueWidth = Utils.calcTextWidth(textPaint, positionTxt).toFloat()
        val valueHeight = Utils.calcTextHeight(textPaint, positionTxt).toFloat()
        val pts = floatArrayOf(position.toFloat(), positionPrice)
        trans!!.pointValuesToPixel(pts)
        val cx = pts[0];
        // Clamps the pixel y into the canvas so that label, band and line stay visible when the
        // price is off screen. For example, on a 600 px tall canvas a y of 640 becomes 600 and -15
        // becomes 0. The x value is not clamped.
        val cy = if (pts[1] > c.height) c.height.toFloat() else if (pts[1] < 0) 0f else pts[1];
        val margin = Utils.convertDpToPixel(4f);
        val ctx = (chart as ViewGroup).context
        val lastPrice = dataSet.getEntryForIndex(dataSet.getEntryCount() - 1).getClose()
        // Uses the rise color when isUp is set and the open price is below the last close, or when
        // isUp is unset and the open price is above it; otherwise it uses the fall color. For
        // example, isUp with open 100 and last close 105 gives rise, while last close 95 gives
        // fall. Equal prices give fall.
        val overlayColor =
            ctx.getColor(
                if (orientation && positionPrice < lastPrice || !orientation && positionPrice > lastPrice) {
                    ColorTheme.getRiseColorRes()
                } else {
                    ColorTheme.getFallColorRes()
                }
            )
        // The label box color depends on the direction alone.
        val circleColor =
            ctx.getColor(
                if (orientation) {
                    ColorTheme.getRiseColorRes()
                } else {
                    ColorTheme.getFallColorRes()
                }
            )
        with(dataSet) {
            val cxw = cx + valueWidth
            // The box, marker and text are drawn only when the text, starting at the point, fits
            // inside the viewport's right bound. The band and line below are drawn regardless.
            if (mViewPortHandler.isInBoundsRight(cxw + margin)) {
                textPaint.color = circleColor
                var left: Float
                var right: Float
                right = cx
                // The box normally ends at the point and extends left. If that would cross the
                // left edge, it flips to start at the point and extend right.
                left = right - valueWidth - margin * 2;
                if (left < 0) {
                    right = cxw + margin * 2
                    left = right - valueWidth - margin * 2
                }
                var bottom: Float
                var top: Float
                // The box sits one margin above the point and flips below it when its top would
                // leave the canvas. For example, with margin 8, text height 20 and cy 10, bottom
                // is 2 and top is -34, so the box moves to top 18 and bottom 54.
                bottom = cy - margin
                top = bottom - valueHeight - margin * 2;
                if (top < 0) {
                    top = cy + margin;
                    bottom = top + valueHeight + margin * 2
                }

                val corner = DensityUtils.dp2px(ctx, 1f).toFloat()
                c.drawRoundRect(RectF(left, top, right, bottom), corner, corner, textPaint)
                val drawable = ctx.resources.getDrawable(
                    if (orientation) {
                        ColorTheme.selectByColorType(
                            R.drawable.hyp_tiny_saas_seconds_red_circle,
                            R.drawable.hyp_tiny_saas_seconds_green_circle
                        )

                    } else {
                        ColorTheme.selectByColorTypeInverse(
                            R.drawable.hyp_tiny_saas_seconds_red_circle,
                            R.drawable.hyp_tiny_saas_seconds_green_circle
                        )
                    }
                )
                // The circle's bounds are a square, two margins wide, centred on the point.
                drawable.setBounds(
                    (cx - margin).toInt(),
                    (cy - margin).toInt(),
                    (cx + margin).toInt(),
                    (cy + margin).toInt()
                )
                drawable?.draw(c)
                textPaint.color = ctx.getColor(R.color.hyp_tiny_saas_white)
                // Since the box is the text width plus two margins, this x is the box's horizontal
                // midpoint. The baseline sits one margin below the box top plus the text height.
                c.drawText(positionTxt, left + valueWidth / 2 + margin, top + valueHeight + margin, textPaint)
            }
            // draw horizontal line
            val maxClose = lastPrice >= positionPrice
            // ANDing with 0x66ffffff and 0x11ffffff keeps the RGB and caps the alpha, so an opaque
            // overlay gives alphas 0x66 and 0x11. BOTTOM_TOP puts the first color at the bottom
            // and TOP_BOTTOM puts it at the top, so in both cases the denser end touches the line.
            val drawable = DrawableFactory.createGradient(
                intArrayOf(0x66ffffff and overlayColor, 0x11ffffff and overlayColor),
                if (maxClose) GradientDrawable.Orientation.BOTTOM_TOP else GradientDrawable.Orientation.TOP_BOTTOM,
                0f
            );
            drawable.setBounds(0, if (maxClose) 0 else cy.toInt(), c.width, if (maxClose) cy.toInt() else c.height)
            drawable?.draw(c)
            mLastValueLinePaint.color = overlayColor;
            // The line spans the full canvas width at the clamped y.
            c.drawLine(0f, cy, c.width.toFloat(), cy, mLastValueLinePaint)
        }
    }
}
