/*
 * Draws the last-price marker on a K-line chart after the base renderer's own label. When the
 * point plus the label width still fits inside the viewport's right edge, it draws a
 * theme-coloured line and plain text near the canvas's right edge. Otherwise it draws a full-width
 * line and a rounded pill label with a chevron, placed at 70% of the free width. The paints, rect
 * and path it uses are shared fields of the base class, and each draw overwrites them.
 */
package io.lorravan.contract.view.kline.grid

import android.graphics.Canvas
import android.graphics.RectF
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.saas.mikephil.charting.animation.ChartAnimator
import com.saas.mikephil.charting.utils.Transformer
import com.saas.mikephil.charting.utils.Utils
import com.saas.mikephil.charting.utils.ViewPortHandler

import io.lorravan.contract.common.R
import io.lorravan.contract.view.kline.KlineLastPointRenderer

import com.saas.mikephil.charting.interfaces.dataprovider.LineDataProvider

import com.saas.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet

import io.lorravan.contract.common.utlis.ClipboardUtils

import kotlin.math.max
import kotlin.math.min

abstract class LastValueRenderer(
    chart: LineDataProvider?,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?) : KlineLastPointRenderer(chart, animator, viewPortHandler) {
    override fun drawLastValueLabel(canvas: Canvas, digit: Int, dataSet: ILineScatterCandleRadarDataSet<*>, trans: Transformer, lastValue: Float, lastIndex: Int) {
        super.drawLastValueLabel(canvas, digit, dataSet, trans, lastValue, lastIndex)
        // A last value of exactly zero skips all of the extra drawing below.
        if (lastValue != 0F) {
            mLastValueTextPaint.textSize = dataSet.valueTextSize
            mLastValueTextPaint.typeface = dataSet.valueTypeface

            val value = ClipboardUtils.getDecimalFormat(digit).format(lastValue)
            val width = Utils.calcTextWidth(mLastValueTextPaint, value)
            val height = Utils.calcTextHeight(mLastValueTextPaint, value)
            val pix = floatArrayOf(lastIndex.toFloat(), lastValue)
            // Converts (index, value) to pixels in place. The y is then clamped so it never falls
            // below the content bottom, which is canvas height minus offsetBottom.
            trans.pointValuesToPixel(pix)
            val x = pix[0]
            val y = min(pix[1], canvas.height - mViewPortHandler.offsetBottom())
            // Colours are resolved through the chart's context, so the provider must be a
            // ViewGroup or this cast throws.
            val context = (mChart as ViewGroup).context
            // For example, with x=900, width=60 and a content right edge at 1000, 960 is in
            // bounds, so the inline label is drawn.
            if (mViewPortHandler.isInBoundsRight(x + width)) {
                val spacing = Utils.convertDpToPixel(4F)
                val radius = (height + spacing) / 2
                // Keeping the line at least one label half-height below the top stops the label
                // from being clipped.
                val baseline = max(y, radius)
                mLastValueLinePaint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_theme)
                canvas.drawLine(x, baseline, canvas.width - width - spacing, baseline, mLastValueLinePaint)
                // This layout stores empty label bounds.
                mLastValueRect.set(0F, 0F, 0F, 0F)
                // draw text
                mLastValueTextPaint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_last_value_color)
                canvas.drawText(value, canvas.width - width / 2F - spacing, max(spacing / 2 + height, y + height / 2F), mLastValueTextPaint)
            } else {
                val spacing = Utils.convertDpToPixel(8F)
                val radius = (height + spacing) / 2
                val baseline = max(y, radius)
                mLastValueLinePaint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_axis_color)
                canvas.drawLine(0F, baseline, canvas.width.toFloat(), baseline, mLastValueLinePaint)
                // draw label
                mLastValueTextPaint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_bg)
                // For example, with a 1000px canvas, a 60px label and 16px spacing, the pill
                // starts at (1000-60-16)*0.7 = 646.8.
                val startX = (canvas.width - width - spacing) * 0.7F
                val textEnd = startX + width
                // The pill spans startX to textEnd plus two spacings. Vertically it reaches
                // spacing/2 plus height/2 either side of y, with the top clamped at 0 and the
                // bottom at least 2*radius.
                val rectF = RectF(startX, max(0F, y - spacing / 2 - height / 2F), spacing * 2 + textEnd, max(radius * 2F, y + spacing / 2 + height / 2F))
                this.mLastValueRect.set(rectF)
                // A corner radius of half the height gives fully rounded ends.
                val radiusY = rectF.height() / 2F
                canvas.drawRoundRect(rectF, radiusY, radiusY, mLastValueTextPaint)
                // draw text
                mLastValueTextPaint.color = dataSet.valueTextColor
                canvas.drawText(value, startX + (width + spacing) / 2F, max(height + spacing / 2, y + height / 2F), mLastValueTextPaint)
                // draw arrow
                mLastValuePath.reset()
                val arrowX = textEnd + spacing
                // The chevron's half-size is a quarter of the text size, and its tip points right
                // at the vertical centre of the pill.
                val arrowHalf = dataSet.valueTextSize / 4
                val centerY = rectF.centerY()
                mLastValuePath.moveTo(arrowX, centerY - arrowHalf)
                mLastValuePath.lineTo(arrowX + arrowHalf, centerY)
                mLastValuePath.lineTo(arrowX, centerY + arrowHalf)
                mLastValueBorderPaint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_axis_color)
                canvas.drawPath(mLastValuePath, mLastValueBorderPaint)
                // The border paint outlines the pill after the fill and text, so the outline stays
                // visible.
                canvas.drawRoundRect(rectF, radiusY, radiusY, mLastValueBorderPaint)
            }
        }
    }

    /**
     * Subclasses supply this function, which may return null.
     */
    abstract val positionInfoProvider: () -> DoubleArray?

    override fun drawExtras(canvas: Canvas) {
        super.drawExtras(canvas)
        val ds = positionInfoProvider.invoke()
    }
}
