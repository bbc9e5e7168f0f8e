/*
 * Draws candlestick series and their price labels for a chart provider. drawCandles maps each
 * entry's open, high, low and close through its axis Transformer into pixels. It then paints
 * either a wick plus a body, or a high-low bar with open and close ticks. drawValues scans the
 * visible points to label the lowest low and highest high with short leader lines, then passes the
 * set's final close to drawLastValueLabel, which draws a horizontal price line with either a plain
 * label or a rounded tag. drawHighlighted resolves each Highlight to its entry's close in pixels
 * for drawHighlightLines, whose vertical stroke width comes from bodyBuffer as left by the latest
 * drawCandles pass.
 */
package io.lorravan.contract.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.saas.mikephil.charting.data.CandleEntry;
import com.saas.mikephil.charting.data.ChartData;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.renderer.LineScatterCandleRadarRenderer;
import com.saas.mikephil.charting.utils.Transformer;
import com.saas.mikephil.charting.utils.Utils;
import com.saas.mikephil.charting.utils.ViewPortHandler;
import com.saas.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.saas.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.R;
import com.saas.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import java.util.List;

public class CandleChartRenderer extends LineScatterCandleRadarRenderer {

    /**
     * Supplies the candle data, per-axis transformers and visible x range. drawLastValueLabel
     * casts it to ViewGroup to get a Context for color resources, so the provider passed in must
     * be a view group.
     */
    public CandleDataProvider chart;

    /**
     * buffer for storing the 8 values for a candlestick symbol.
     */
    private float[] candleBuffer = new float[8];
    /**
     * After drawCandles, bodyBuffer holds the transformed body of the last candle drawn, and
     * drawHighlightLines reads its width for the vertical highlight stroke.
     */
    private float[] bodyBuffer = new float[4];
    /**
     * Used only when candle bars are off: these three buffers hold the high-low line and the open
     * and close ticks as x0, y0, x1, y1 before and after transformation.
     */
    private float[] highLowBuffer = new float[4];
    private float[] openTickBuffer = new float[4];
    private float[] closeTickBuffer = new float[4];

    protected Paint textPaint;

    /**
     * The animator and viewport go to the superclass, which owns the paints and bounds that the
     * draw methods use.
     */
    public CandleChartRenderer(CandleDataProvider chart, com.saas.mikephil.charting.animation.ChartAnimator anim, ViewPortHandler viewPortHandler) {
        super(anim, viewPortHandler);
        this.chart = chart;

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void drawData(Canvas c) {
        // Sets draw in list order, so a later set paints over an earlier one where they overlap,
        // and hidden sets are skipped.
        for (ICandleDataSet set : chart.getCandleData().getDataSets()) {
            if (set.isVisible()) drawCandles(c, set);
        }
    }

    /**
     * Draws the provided candle data set to the screen.
     */
    protected void drawCandles(Canvas canvas, ICandleDataSet dataSet) {

        // Each set uses the transformer of its own axis side, so left-axis and right-axis sets can
        // scale differently.
        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

        float phaseY = mAnimator.getPhaseY();

        // barSpace is trimmed from both sides of the one-unit slot around xPos: with barSpace 0.1
        // the body spans xPos - 0.4 to xPos + 0.4, 0.8 x units wide.
        float barSpace = dataSet.getBarSpace();
        boolean showCandleBar = dataSet.getShowCandleBar();

        // The loop bounds are read from mXBounds right after this call, so it must run before them.
        mXBounds.set(chart, dataSet);

        // Set once per data set and changed nowhere in the loop, so the shadow width is also the
        // stroke width for body outlines and OHLC lines.
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());

        final int minX = mXBounds.min;
        // range is an inclusive last index: with mXBounds.min = 10 and mXBounds.range = 20, j runs
        // from 10 to 30.
        final int range = mXBounds.range + mXBounds.min;

        for (int j = minX; j <= range; j++) {

            // get the entry
            CandleEntry e = dataSet.getEntryForIndex(j);

            // Indices with no entry are skipped, leaving a gap instead of a mark.
            if (e == null) continue;

            final float xPos = e.getX();

            final float open = e.getOpen();
            final float close = e.getClose();
            final float high = e.getHigh();
            final float low = e.getLow();

            if (showCandleBar) {
                // draw the shadow
                candleBuffer[0] = xPos;
                candleBuffer[2] = xPos;
                candleBuffer[4] = xPos;
                candleBuffer[6] = xPos;

                // candleBuffer holds two segments, from high to the upper body edge and from low
                // to the lower body edge, so the wick never crosses the body. With open 10, close
                // 8, high 12, low 7 and phaseY 1, the segments run 12 to 10 and 7 to 8.
                if (open > close) {
                    candleBuffer[1] = high * phaseY;
                    candleBuffer[3] = open * phaseY;
                    candleBuffer[5] = low * phaseY;
                    candleBuffer[7] = close * phaseY;
                } else if (open < close) {
                    candleBuffer[1] = high * phaseY;
                    candleBuffer[3] = close * phaseY;
                    candleBuffer[5] = low * phaseY;
                    candleBuffer[7] = open * phaseY;
                } else {
                    // With open equal to close, both segments end at that price and join into one
                    // wick from high to low.
                    candleBuffer[1] = high * phaseY;
                    candleBuffer[3] = open * phaseY;
                    candleBuffer[5] = low * phaseY;
                    candleBuffer[7] = candleBuffer[3];
                }

                // Prices are scaled by phaseY before trans.pointValuesToPixel: with phaseY 0.5, a
                // high of 100 is passed as 50.
                trans.pointValuesToPixel(candleBuffer);

                // 1122867 (0x112233) means: use the data set's color for this entry
                if (dataSet.getShadowColorSameAsCandle()) {

                    // Set the color for the currently drawn value.
                    if (open > close) {
                        if (dataSet.getIncreasingColor() == 1122867) {
                            mRenderPaint.setColor(dataSet.getColor(j));
                        } else {
                            mRenderPaint.setColor(dataSet.getIncreasingColor());
                        }
                    } else if (open < close) {
                        if (dataSet.getDecreasingColor() == 1122867) {
                            mRenderPaint.setColor(dataSet.getColor(j));
                        } else {
                            mRenderPaint.setColor(dataSet.getDecreasingColor());
                        }
                    } else {
                        if (dataSet.getNeutralColor() == 1122867) {
                            mRenderPaint.setColor(dataSet.getColor(j));
                        } else {
                            mRenderPaint.setColor(dataSet.getNeutralColor());
                        }
                    }

                } else {
                    if (dataSet.getShadowColor() == 1122867) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getShadowColor());
                    }
                }

                // Wicks are always stroked, while the body's style is chosen per direction below.
                mRenderPaint.setStyle(Paint.Style.STROKE);

                // drawLines reads groups of four floats, so the eight-value buffer draws exactly
                // two lines.
                canvas.drawLines(candleBuffer, mRenderPaint);

                // draw the candle body
                bodyBuffer[0] = xPos - 0.5f + barSpace;
                // The body is stored as left, close, right, open, and which of [1] and [3] is the
                // upper edge depends on direction, so the two drawRect calls below pass them in
                // swapped order.
                bodyBuffer[1] = close * phaseY;
                bodyBuffer[2] = xPos + 0.5f - barSpace;
                bodyBuffer[3] = open * phaseY;

                trans.pointValuesToPixel(bodyBuffer);

                if (open > close) {
                    if (dataSet.getIncreasingColor() == 1122867) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getIncreasingColor());
                    }

                    mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());

                    // Pixel y grows downward, so the larger price has the smaller y. For open >
                    // close, the open edge goes in as top so the rect isn't inverted.
                    canvas.drawRect(bodyBuffer[0], bodyBuffer[3], bodyBuffer[2], bodyBuffer[1], mRenderPaint);

                } else if (open < close) {
                    if (dataSet.getDecreasingColor() == 1122867) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getDecreasingColor());
                    }

                    mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());

                    canvas.drawRect(bodyBuffer[0], bodyBuffer[1], bodyBuffer[2], bodyBuffer[3], mRenderPaint);

                } else {
                    if (dataSet.getNeutralColor() == 1122867) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getNeutralColor());
                    }
                    // Equal open and close give a zero-height body, drawn as a horizontal line
                    // across the body width.
                    canvas.drawLine(bodyBuffer[0], bodyBuffer[1], bodyBuffer[2], bodyBuffer[3], mRenderPaint);
                }
            } else {
                highLowBuffer[0] = xPos;
                highLowBuffer[1] = high * phaseY;
                highLowBuffer[2] = xPos;
                highLowBuffer[3] = low * phaseY;

                // The open tick runs from the slot's left edge to the centre and the close tick
                // from the right edge to the centre, as on an OHLC bar.
                openTickBuffer[0] = xPos - 0.5f + barSpace;
                openTickBuffer[1] = open * phaseY;
                openTickBuffer[2] = xPos;
                openTickBuffer[3] = open * phaseY;

                closeTickBuffer[0] = xPos + 0.5f - barSpace;
                closeTickBuffer[1] = close * phaseY;
                closeTickBuffer[2] = xPos;
                closeTickBuffer[3] = close * phaseY;

                trans.pointValuesToPixel(highLowBuffer);
                trans.pointValuesToPixel(openTickBuffer);
                trans.pointValuesToPixel(closeTickBuffer);

                final int color;

                // Same direction-to-color mapping as the body branch, with the sentinel value
                // falling back to the per-index color.
                if (open > close) {
                    color = dataSet.getIncreasingColor() == 1122867
                            ? dataSet.getColor(j) : dataSet.getIncreasingColor();
                } else if (open < close) {
                    color = dataSet.getDecreasingColor() == 1122867
                            ? dataSet.getColor(j) : dataSet.getDecreasingColor();
                } else {
                    color = dataSet.getNeutralColor() == 1122867
                            ? dataSet.getColor(j) : dataSet.getNeutralColor();
                }

                mRenderPaint.setColor(color);
                canvas.drawLine(highLowBuffer[0], highLowBuffer[1], highLowBuffer[2], highLowBuffer[3], mRenderPaint);
                canvas.drawLine(openTickBuffer[0], openTickBuffer[1], openTickBuffer[2], openTickBuffer[3], mRenderPaint);
                canvas.drawLine(closeTickBuffer[0], closeTickBuffer[1], closeTickBuffer[2], closeTickBuffer[3], mRenderPaint);
            }
        }
    }

    /**
     * Candles add no extra layer.
     */
    @Override
    public void drawExtras(Canvas c) {

    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        // if there are values to highlight and high lighting is allowed,
        // draw them

        ChartData candleData = chart.getCandleData();

        // Each highlight is matched to its set by index and then to the entry at its x and y. Sets
        // with highlighting disabled, and entries outside the visible x bounds, are skipped.
        for (Highlight high : indices) {

            ICandleDataSet set = (ICandleDataSet) candleData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set))
                continue;

            e.getLow();
            mAnimator.getPhaseY();
            e.getHigh();
            mAnimator.getPhaseY();

            // The highlight point sits on the entry's close, scaled by phaseY like the candles,
            // not on the touched y.
            float y = e.getClose() * mAnimator.getPhaseY();

            com.saas.mikephil.charting.utils.MPPointD pix = chart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), y);

            // setDraw stores the pixel position on the Highlight before the lines are drawn.
            high.setDraw((float) pix.x, (float) pix.y);

            // draw the lines
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    @Override
    public void drawValues(Canvas canvas) {

        ChartData candleData = chart.getCandleData();
        final List<ICandleDataSet> dataSets = candleData.getDataSets();
        final int digits = candleData.getDigits();
        for (int i = 0; i < dataSets.size(); i++) {

            final ICandleDataSet dataSet = dataSets.get(i);

            // A set with values disabled or no entries gets neither the extreme labels nor the
            // last-value label.
            if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) {
                continue;
            }

            // apply the text-styling defined by the DataSet
            applyValueTextStyle(dataSet);

            final Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

            final float candleOpenPosX = chart.getLowestVisibleX();

            // The visible x range is truncated to ints and clamped to valid indices. A lowest
            // visible x of -0.6 becomes 0, and a highest of 120.7 with 100 entries becomes 99.
            final int minx = (int) Math.max(candleOpenPosX, 0);
            final int maxx = (int) Math.min(chart.getHighestVisibleX(), dataSet.getEntryCount() - 1);

            // positions holds x, y pixel pairs for entries minx to maxx, so pair k belongs to
            // entry minx + k, which is why the lookup below uses j / 2 + minx.
            float[] positions = trans.generateTransformedValuesCandle(
                    dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), minx, maxx);

            // The last close comes from the set's final entry whatever part of the chart is
            // visible.
            final int lastIndex = dataSet.getEntryCount() - 1;
            final CandleEntry lastEntry = dataSet.getEntryForIndex(lastIndex);
            final float lastClse = lastEntry != null ? lastEntry.getClose() : 0;

            float highestClse = 0;
            float lowestClse = 0;
            int highestIndex = 0;
            int lowestIndex = 0;
            // first seeds both extremes from the first visible entry, so no sentinel start values
            // are needed, and strict comparisons keep the earlier point on ties. The indices store
            // j, the x slot of a pair in positions: with visible highs 12, 15, 14 and lows 9, 8,
            // 10, both end on j = 2.
            boolean first = true;
            for (int j = 0; j < positions.length; j = j + 2) {

                float x = positions[j];
                float y = positions[j + 1];

                // The scan ends at the first x that fails isInBoundsRight. Points failing
                // isInBoundsLeft are only skipped.
                if (!mViewPortHandler.isInBoundsRight(x)) break;

                if (!mViewPortHandler.isInBoundsLeft(x)) {
                    continue;
                }

                final CandleEntry entry = dataSet.getEntryForIndex(j / 2 + minx);

                if (entry != null) {

                    if (first) {
                        highestClse = entry.getHigh();
                        lowestClse = entry.getLow();
                        first = false;
                        highestIndex = lowestIndex = j;
                        continue;
                    }

                    if (entry.getHigh() > highestClse) {
                        highestClse = entry.getHigh();
                        highestIndex = j;
                    }

                    if (entry.getLow() < lowestClse) {
                        lowestClse = entry.getLow();
                        lowestIndex = j;
                    }
                }
            }

            // The text is measured with mValuePaint below, so its size must be set before
            // calcTextWidth and calcTextHeight.
            mValuePaint.setTextSize(dataSet.getValueTextSize());
            mValuePaint.setColor(dataSet.getValueTextColor());
            mValuePaint.setStrokeWidth(Utils.convertDpToPixel(0.34f));

            // offset is the length of the leader line between a point and its label.
            int offset = (int) Utils.convertDpToPixel(15);

            {
                float lowestX = positions[lowestIndex];
                float lowestY;

                // Only pt[1] is read after transformation; the label's x comes from positions
                // instead.
                float[] pt = new float[]{lowestIndex, lowestClse};
                trans.pointValuesToPixel(pt);
                lowestY = pt[1];

                // 文本
                final String lowestValue = ClipboardUtils.getDecimalFormat(digits).format(lowestClse);
                final int tw = Utils.calcTextWidth(mValuePaint, lowestValue);
                final int th = Utils.calcTextHeight(mValuePaint, lowestValue);

                // The low label goes right of the point when line plus text ends before the canvas
                // midline, otherwise left. With lowestX 300, offset 40 and tw 80 on a 1080 px
                // canvas, 420 < 540 picks the right.
                if (lowestX + offset + tw < canvas.getWidth() / 2f) {
                    // 左边最低点
                    // 划线
                    canvas.drawLine(lowestX, lowestY, lowestX + offset, lowestY, mValuePaint);

                    // a. 右边
                    // 文本
                    canvas.drawText(lowestValue, lowestX + offset + tw / 2f, lowestY + th / 2f, mValuePaint);
                } else {
                    // 右边最低点
                    // b. 左边

                    canvas.drawLine(lowestX - offset, lowestY, lowestX, lowestY, mValuePaint);
                    canvas.drawText(lowestValue, lowestX - offset - tw / 2f, lowestY + th / 2f, mValuePaint);
                }

            }

            {

                float highestX = positions[highestIndex];
                float highestY;

                // 将其转化为像素坐标
                float[] pt = new float[]{highestIndex, highestClse};
                trans.pointValuesToPixel(pt);
                highestY = pt[1];

                // 文本
                final String highestValue = ClipboardUtils.getDecimalFormat(digits).format(highestClse);
                final int tw = Utils.calcTextWidth(mValuePaint, highestValue);
                final int th = Utils.calcTextHeight(mValuePaint, highestValue);

                // The high label goes left only when line plus text still starts past the midline:
                // highestX 800, offset 40 and tw 80 give 680 > 540.
                if (highestX - offset - tw > canvas.getWidth() / 2f) {
                    // 左边
                    // 划线坐标
                    final float hy = Math.max(th / 2f, highestY - 0);
                    canvas.drawLine(highestX - offset, hy, highestX, hy, mValuePaint);

                    // 文本
                    canvas.drawText(highestValue, highestX - offset - tw / 2f - 0, Math.max(th, highestY + th / 2f - 0), mValuePaint);
                } else {
                    // 右边的线
                    final float lineY = Math.max(th / 2f, highestY - 0);
                    canvas.drawLine(highestX, lineY, highestX + offset, lineY, mValuePaint);
                    // 右边的文本
                    final float textRight = highestX + offset + tw;
                    canvas.drawText(highestValue, textRight - tw / 2f + 0, Math.max(th, highestY + th / 2f - 0), mValuePaint);
                }

            }

            mValuePaint.setTextSize(dataSet.getValueTextSize());
            mValuePaint.setColor(dataSet.getValueTextColor());
            mValuePaint.setStrokeWidth(Utils.convertDpToPixel(0.34f));
            // Drawn after the extreme labels, so it paints over them where they overlap.
            drawLastValueLabel(canvas, digits, dataSet, trans, lastClse, lastIndex);
        }
    }

    protected void drawLastValueLabel(Canvas c, int digits, ILineScatterCandleRadarDataSet dataSet, Transformer trans, float lastClse, int lastIndex) {

        // A final close of exactly 0, which is also the value used when the last entry is missing,
        // draws no label.
        if (lastClse == 0) return;

        mLastValueTextPaint.setTextSize(dataSet.getValueTextSize());
        mLastValueTextPaint.setTypeface(dataSet.getValueTypeface());

        final String value = ClipboardUtils.getDecimalFormat(digits).format(lastClse);
        final int tw = Utils.calcTextWidth(mLastValueTextPaint, value);
        final int th = Utils.calcTextHeight(mLastValueTextPaint, value);

        final float[] pt = new float[]{lastIndex, lastClse};
        trans.pointValuesToPixel(pt);

        float y = pt[1];
        float x = pt[0];

        // y is capped at the canvas height minus the bottom offset, so the line stays above the
        // bottom area when the last price lies below the visible range.
        y = Math.min(y, c.getHeight() - this.mViewPortHandler.offsetBottom());

        final Context context = ((ViewGroup) chart).getContext();
        final float padding = Utils.convertDpToPixel(4);

        // The first form is used when x + tw + padding passes mViewPortHandler.isInBoundsRight.
        if (this.mViewPortHandler.isInBoundsRight(x + tw + padding)) {

            // 第一种形式
            final float lineY = Math.max(y, (th + padding) / 2f);
            // 划线
            mLastValueLinePaint.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_last_value_color));
            // The line starts at the last candle's x and stops short of the label: with canvas
            // 1080, tw 60 and padding 12, it ends at 1008.
            float width = c.getWidth() - tw - padding;
            c.drawLine(x, lineY, width, lineY, mLastValueLinePaint);

            // 文本
            mLastValueRect.set(0, 0, 0, 0);
            mLastValueTextPaint.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_last_value_color));
            // The text x lies tw / 2 past the line's end (1038 with the numbers above), and its
            // baseline is kept at least th + padding / 2 from the top.
            c.drawText(value, c.getWidth() - tw / 2f - padding, Math.max(th + padding / 2f, y + th / 2f), mLastValueTextPaint);

        } else {

            // 第二种形式
            final float margin = Utils.convertDpToPixel(8);
            // This form is used when the label won't fit right of the last candle. It draws a
            // full-width line and a tag whose height is the text height plus margin.
            final float tagHeight = th + margin;

            final float lineY = Math.max(y, tagHeight / 2f);
            // 划线
            mLastValueLinePaint.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_axis_color));
            c.drawLine(0, lineY, c.getWidth(), lineY, mLastValueLinePaint);

            // 矩形
            mLastValueTextPaint.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_bg));
            final float halfMargin = margin / 2f;
            final float halfTextHeight = th / 2f;

            // shapeWidth is the tag's left edge: with canvas 1080, tw 60 and margin 24 it is (1080
            // - 60 - 24) * 0.7 = 697.2, and the tag is tw + 2 * margin = 108 px wide.
            final float shapeWidth = (c.getWidth() - tw - margin) * 0.7f;

            // The top is clamped at 0 and the bottom to at least tagHeight, so a tag near the top
            // stays inside the canvas.
            final RectF rectF = new RectF(shapeWidth,
                    Math.max(0f, y - halfMargin - halfTextHeight),
                    shapeWidth + tw + margin * 2f,
                    Math.max(tagHeight, y + halfMargin + halfTextHeight));

            // mLastValueRect gets the tag bounds here; the first form sets it to an empty rect.
            mLastValueRect.set(rectF);

            // A radius of half the height gives the tag fully rounded ends.
            final float radius = rectF.height() / 2f;
            // mLastValueTextPaint fills the tag in the background color and is then recolored for
            // the text, so the fill must come first.
            c.drawRoundRect(rectF, radius, radius, mLastValueTextPaint);

            // 文本
            mLastValueTextPaint.setColor(dataSet.getValueTextColor());
            c.drawText(value, shapeWidth + (tw + margin) / 2f, Math.max(th + margin / 2f - 0, y + th / 2f), mLastValueTextPaint);

            // 三角形
            {
                mLastValuePath.reset();
                // The triangle's base sits at x = shapeWidth + tw + margin, centred on the tag,
                // and points right by a quarter of the value text size. The border paint then
                // outlines both the triangle and the tag.
                mLastValuePath.moveTo(shapeWidth + tw + margin, rectF.centerY() - dataSet.getValueTextSize() / 4f);
                mLastValuePath.lineTo(shapeWidth + tw + margin + dataSet.getValueTextSize() / 4f, rectF.centerY());
                mLastValuePath.lineTo(shapeWidth + tw + margin, rectF.centerY() + dataSet.getValueTextSize() / 4f);
                mLastValueBorderPaint.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_axis_color));
                c.drawPath(mLastValuePath, mLastValueBorderPaint);
                c.drawRoundRect(rectF, radius, radius, mLastValueBorderPaint);
            }
        }
    }

    /**
     * The buffers are fixed-size fields allocated once, so there is nothing to set up.
     */
    @Override
    public void initBuffers() {

    }

    @Override
    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set) {

        Paint paint = mHighlightPaint;

        // mHighlightPaint is shared, and the FILL style set for the dot below would carry into the
        // next call, so the style and dash are reset each time.
        paint.setPathEffect(set.getDashPathEffectHighlight());
        paint.setStyle(Paint.Style.STROKE);

        // draw highlighted lines (if enabled)

        // vertical

        if (set.isVerticalHighlightIndicatorEnabled()) {

            paint.setColor(set.getHighLightColor());
            // bodyBuffer is only written when candle bars are shown.
            paint.setStrokeWidth(bodyBuffer[2] - bodyBuffer[0]);

            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(x, 0);
            // The vertical line spans the whole chart height, while the horizontal one spans only
            // the content width.
            mHighlightLinePath.lineTo(x, mViewPortHandler.getChartHeight());

            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }

        // horizontal
        if (set.isHorizontalHighlightIndicatorEnabled()) {

            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(set.getHighlightLineWidth());

            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), y);
            mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), y);

            c.drawPath(mHighlightLinePath, mHighlightPaint);


            // The dot at the crossing is a 2 dp filled circle, drawn only when the horizontal
            // indicator is enabled.
            paint.setStyle(Paint.Style.FILL);
            c.drawCircle(x, y, Utils.convertDpToPixel(2), paint);
        }
    }
}
