/*
 * Draws a position overlay on a K-line line chart. After the parent's extras, drawExtras asks the
 * abstract positionInfoProvider for a PositionInfo. When there is one, drawSecondsInfo marks the
 * entry at openIndex, labels openPrice, joins the two with a line and shades from the open-price
 * level toward the top or bottom edge. drawLastValueLabel adds a price tag at the right edge on
 * top of the parent's own label. Both methods reuse the inherited mLastValueTextPaint and
 * mLastValueLinePaint and set their colors before each draw, so these paints keep whatever color
 * was set last.
 */
package io.lorravan.contract.view.kline.seconds

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.saas.mikephil.charting.animation.ChartAnimator
import com.saas.mikephil.charting.utils.Transformer
import com.saas.mikephil.charting.utils.Utils
import com.saas.mikephil.charting.utils.ViewPortHandler
import io.lorravan.contract.common.R
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.view.kline.KlineLastPointRenderer
import com.saas.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.saas.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet
import io.lorravan.contract.common.utlis.ClipboardUtils

abstract class SecondsBaseRenderer(chart: LineDataProvider?, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?) :
    KlineLastPointRenderer(chart, animator, viewPortHandler) {

    /**
     * Read on every drawExtras call, so a subclass can return live state; null skips the overlay
     * entirely.
     */
    abstract val positionInfoProvider: () -> PositionInfo?

    // Draws the position marker, its price label, the price line and the shaded area towards the chart edge
    private fun drawSecondsInfo(c: Canvas, secondsInfo: PositionInfo) {
        // The cast requires the chart provider to be a ViewGroup; its context supplies colors,
        // drawables and dp conversion.
        val context = (mChart as ViewGroup).context
        val digit = mChart.lineData.getDigits()
        mLastValueBorderPaint.style = Paint.Style.FILL
        val dataSets = mChart.lineData.getDataSets()
        var i = 0
        val count = dataSets.size
        while (i < count) {
            val dataSet = dataSets[i]
            // Hidden data sets, data sets without circles and empty data sets are skipped, so
            // getEntryCount() - 1 below is never negative.
            if (!dataSet.isVisible || !dataSet.isDrawCirclesEnabled || dataSet.getEntryCount() == 0) {
                i++
                continue
            }
            val upDownDay = dataSet.getEntryForIndex(dataSet.getEntryCount() - 1)
            val boardrWidPx = DensityUtils.dpToPx(context, 1f)
            // Rise color when the last entry lies on the side of openPrice that isUp points to (up
            // and above, or down and below); otherwise fall color, including when the last y
            // equals openPrice. This color is used for the fill, the gradient and the horizontal
            // line.
            val color =
                if ((secondsInfo.isUp && secondsInfo.openPrice < upDownDay.y) || !secondsInfo.isUp && secondsInfo.openPrice > upDownDay.y) {
                    context.getColor(ColorTheme.getRiseColorRes())
                } else {
                    context.getColor(ColorTheme.getFallColorRes())
                }
            // The marker, link line and label use only the direction, not where the price stands
            // now.
            val textColor =
                if (secondsInfo.isUp) context.getColor(ColorTheme.getRiseColorRes()) else context.getColor(
                    ColorTheme.getFallColorRes()
                )
            mLastValueBorderPaint.color = color
            val trans = mChart.getTransformer(dataSet.getAxisDependency())
            mXBounds.set(mChart, dataSet)
            val phaseX = dataSet.getCircleRadius()
            val offset = Utils.convertDpToPixel(4f)
            val mSecondsBean =
                dataSet.getEntryForIndex(secondsInfo.openIndex)
            // A missing entry at openIndex ends the whole method, so no later data set is drawn
            // either.
            if (mSecondsBean == null) {
                return
            }
            val pts = floatArrayOf(mSecondsBean.x, mSecondsBean.y)
            trans.pointValuesToPixel(pts)
            val label = ClipboardUtils.getDecimalFormat(digit).format(secondsInfo.openPrice)
            val width = Utils.calcTextWidth(mLastValueTextPaint, label)
            val height = Utils.calcTextHeight(mLastValueTextPaint, label)
            // openIndex is used as the x value here, so the marker sits at x = openIndex, while
            // pts uses the entry's own x.
            val ptsPrice = floatArrayOf(secondsInfo.openIndex.toFloat(), secondsInfo.openPrice.toFloat())
            trans.pointValuesToPixel(ptsPrice)
            var xPrice = ptsPrice[0]
            val unclampedY = ptsPrice[1]
            // Only this copy is clamped, so the marker, label, gradient and horizontal line stay
            // on the canvas; the link line keeps unclampedY.
            var yPrice = unclampedY
            if (yPrice > c.height) {
                yPrice = c.height - mViewPortHandler.offsetBottom()
            } else if (yPrice < 0f) {
                yPrice = mViewPortHandler.offsetTop()
            }
            // The marker and label are drawn only while the open entry, minus the circle radius,
            // is inside the right bound; the gradient and horizontal line below are drawn either
            // way.
            if (mViewPortHandler.isInBoundsRight(pts[0] - phaseX)) {
                val drawable = context.resources.getDrawable(
                    if (secondsInfo.isUp) ColorTheme.selectByColorType(
                        R.drawable.hyp_tiny_saas_seconds_red_circle,
                        R.drawable.hyp_tiny_saas_seconds_green_circle
                    ) else {
                        ColorTheme.selectByColorTypeInverse(
                            R.drawable.hyp_tiny_saas_seconds_red_circle,
                            R.drawable.hyp_tiny_saas_seconds_green_circle
                        )
                    }

                )
                // boardrWidPx is 1 dp, so size is 6 dp and the bounds below give a 12 dp square
                // centered on the open-price point.
                val size = 2 * 3 * boardrWidPx.toFloat()
                drawable.setBounds(
                    (xPrice - size).toInt(),
                    (yPrice - size).toInt(),
                    (xPrice + size).toInt(),
                    (yPrice + size).toInt()
                )
                drawable.draw(c)

                mLastValueTextPaint.color = textColor
                // A dot with a 4 dp radius on the entry at openIndex, in the direction color.
                c.drawCircle(pts[0], pts[1], 2 * 2 * boardrWidPx.toFloat(), mLastValueTextPaint)
                mLastValueLinePaint.color = textColor
                c.drawLine(xPrice, unclampedY, pts[0], pts[1], mLastValueLinePaint)

                // The label box goes left of xPrice and flips to the right if it would leave the
                // canvas. Example: xPrice 30, width 40 and offset 8 give left -26, so right
                // becomes 86 and left becomes 30.
                var left = xPrice - width * 1f - offset * 2
                var right = xPrice
                if (left < 0f) {
                    right = xPrice + width * 1f + offset * 2
                    left = right - width * 1f - offset * 2
                }
                // The same flip applies vertically: the box sits above yPrice by default and moves
                // below it when its top would be negative.
                var bottom = yPrice - offset
                var top = bottom - height * 1f - offset * 2
                if (top < 0f) {
                    top = yPrice + offset
                    bottom = top + height * 1f + offset * 2
                }

                val rectF = RectF(left, top, right, bottom)
                mLastValueTextPaint.color = textColor
                c.drawRoundRect(rectF, boardrWidPx.toFloat(), boardrWidPx.toFloat(), mLastValueTextPaint)
                mLastValueTextPaint.color = context.getColor(R.color.hyp_tiny_saas_white)
                c.drawText(label, left + offset + width * .5f, top + height + offset, mLastValueTextPaint)
            }
            val isGreater: Boolean = (upDownDay.y >= secondsInfo.openPrice) //块涨了
            //梯度实现
                val sGradientColors = intArrayOf(color and 0x66ffffff, color and 0x11ffffff)
                val gradientDrawable = DrawableFactory.createGradient(
                    sGradientColors,
                    if (isGreater) GradientDrawable.Orientation.BOTTOM_TOP else GradientDrawable.Orientation.TOP_BOTTOM,
                    0f
                )
                gradientDrawable.setBounds(
                    0, if (isGreater) mViewPortHandler.offsetTop().toInt() else yPrice.toInt(),
                    c.width,
                    if (isGreater) yPrice.toInt() else (c.height - mViewPortHandler.offsetBottom()).toInt(),
                )
                gradientDrawable.draw(c)

            mLastValueLinePaint.color = color
            // The horizontal open-price line runs from x 0 to contentRight at the clamped y, in
            // the rise or fall color.
            c.drawLine(0f, yPrice, mViewPortHandler.contentRight(), yPrice, mLastValueLinePaint)
            i++
        }
    }

    override fun drawLastValueLabel(
        c: Canvas,
        digit: Int,
        dataSet: ILineScatterCandleRadarDataSet<*>,
        trans: Transformer,
        lastValue: Float,
        lastIndex: Int
    ) {
        // The parent's label is drawn first; this method adds a tag at the canvas's right edge.
        super.drawLastValueLabel(c, digit, dataSet, trans, lastValue, lastIndex)
        // A last value of exactly zero gets no tag.
        if (lastValue == 0f) {
            return
        }
        val textSize = dataSet.getValueTextSize()
        mLastValueTextPaint.textSize = textSize
        mLastValueTextPaint.typeface = dataSet.getValueTypeface()
        val label = ClipboardUtils.getDecimalFormat(digit).format(lastValue)
        val width = Utils.calcTextWidth(mLastValueTextPaint, label)
        val height = Utils.calcTextHeight(mLastValueTextPaint, label)
        val pts = floatArrayOf(lastIndex.toFloat(), lastValue)
        trans.pointValuesToPixel(pts)
        val posX = pts[0]
        // Keeps the tag's y above the bottom content offset.
        val posY = Math.min(pts[1], c.height - mViewPortHandler.offsetBottom())
        val context = (mChart as ViewGroup).context
        // Drawn only when the point plus the label width still fits inside the right bound.
        if (mViewPortHandler.isInBoundsRight(posX + width)) {
            val offset = Utils.convertDpToPixel(4f)
            // Sets a floor on the box center: with height 20 and offset 8, centerY is at least 14.
            val centerY = Math.max(posY, (height * 1f + offset) / 2)
            mLastValueTextPaint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_theme)
            val rectF = RectF(
                c.width - offset - offset - width * 1f,
                centerY - height / 2 - offset,
                c.width - offset,
                centerY + height / 2 + offset
            )
            c.drawRoundRect(
                rectF,
                DensityUtils.dpToPx(context, 1f).toFloat(),
                DensityUtils.dpToPx(context, 1f).toFloat(),
                mLastValueTextPaint
            )

            mLastValueTextPaint.color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_FF333333)
            // The x is the box's horizontal middle (width minus 1.5 offsets minus half the text
            // width). The baseline has a floor of offset/2 + height, which matches the centerY
            // floor.
            c.drawText(
                label,
                c.width - width * .5f - offset - offset / 2,
                Math.max(offset / 2 + height, posY + height / 2f),
                mLastValueTextPaint
            )
        }
    }

    override fun drawExtras(c: Canvas) {
        super.drawExtras(c)
        // Runs after the parent's extras, so the overlay is drawn on top of them.
        val secondsInfo = positionInfoProvider()
        if (secondsInfo != null) {
            drawSecondsInfo(c, secondsInfo)
        }
    }
}
