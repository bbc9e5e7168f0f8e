/*
 * Draws the Y axis of a k-line chart. renderAxisLabels picks the anchor x and text alignment from
 * the axis side and label position, then drawYLabels draws each label at its transformed y, with
 * optional per-index colors and nudges for the top and bottom labels. renderLimitLines draws each
 * enabled limit line as a clipped horizontal path, with an optional label in one of four corners.
 * The setters at the end change flags and colors read by these methods, so changes apply on the
 * next render.
 */
package io.lorravan.contract.view.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.saas.mikephil.charting.components.LimitLine;
import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.renderer.YAxisRenderer;
import com.saas.mikephil.charting.utils.Utils;
import com.saas.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

public class KLineAxisRenderer extends YAxisRenderer {
    public KLineAxisRenderer(ViewPortHandler viewPortHandler,
                             YAxis yAxis,
                             com.saas.mikephil.charting.utils.Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {

        // Nothing is drawn unless both mYAxis.isEnabled() and mYAxis.isDrawLabelsEnabled() are true.
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;

        // pos holds an x, y pair per axis entry; drawYLabels reads only the y at i * 2 + 1.
        final float[] pos = getTransformedPositions();

        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());

        final float xoffset = mYAxis.getXOffset();
        // With "A" 25 px tall and mYAxis.getYOffset() 2, yoffset is 25 / 2.5 + 2 = 12.
        final float yoffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();

        float x = 0.0f;
        final YAxis.AxisDependency axisDependency = mYAxis.getAxisDependency();
        final YAxis.YAxisLabelPosition labelPosition = mYAxis.getLabelPosition();

        // Outside labels align toward the content edge and inside labels away from it. A left axis
        // with offsetLeft 100 and xoffset 5 anchors right-aligned text at 95 outside, and
        // left-aligned text at 105 inside.
        if (axisDependency == YAxis.AxisDependency.LEFT) {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                x = mViewPortHandler.offsetLeft();
                x -= xoffset;
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                x = mViewPortHandler.offsetLeft();
                x += xoffset;
            }
        } else {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                x = mViewPortHandler.contentRight();
                x += xoffset;
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                x = mViewPortHandler.contentRight();
                x -= xoffset;
            }
        }

        drawYLabels(canvas, x, pos, yoffset);
    }

    @Override
    public void renderLimitLines(Canvas c) {

        List<LimitLine> limitLines = mYAxis.getLimitLines();

        if (limitLines == null || limitLines.size() <= 0)
            return;

        // Only the y slot of this two-float buffer is set to the limit and transformed; the x slot
        // stays 0 and is never read.
        float[] pts = this.mRenderLimitLinesBuffer;
        pts[0] = 0;
        pts[1] = 0;

        Path limitLinePath = this.mRenderLimitLines;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            // Each line saves the canvas and clips to the content rect grown vertically by the
            // line width, so a line on the content edge keeps its full stroke. restoreToCount then
            // drops the clip before the next line.
            int clipRestoreCount = c.save();
            mLimitLineClippingRect.set(mViewPortHandler.getContentRect());
            mLimitLineClippingRect.inset(0, -l.getLineWidth());
            c.clipRect(mLimitLineClippingRect);

            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            int yIndex = 1;

            pts[yIndex] = l.getLimit();
            this.mTrans.pointValuesToPixel(pts);

            limitLinePath.moveTo(mViewPortHandler.contentLeft(), pts[yIndex]);
            limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[yIndex]);

            c.drawPath(limitLinePath, mLimitLinePaint);
            // The path is reset after drawing so the next line's path holds only that line.
            limitLinePath.reset();

            String label = l.getLabel();

            // A null or empty label draws no text.
            if (label != null && !label.equals("")) {

                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTypeface(l.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());

                final float labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label);

                float labelX = Utils.convertDpToPixel(4) + l.getXOffset();

                // With line width 1, text height 20 and y offset 3, yoffset is 24: top labels sit
                // 4 px above the line and bottom labels 24 px below it.
                float yoffset = l.getLineWidth() + labelLineHeight + l.getYOffset();

                LimitLine.LimitLabelPosition position = l.getLabelPosition();

                // Without label padding, the horizontal offset is a fixed Utils.convertDpToPixel(1), and l.getXOffset() is
                // ignored.
                if (!useLabelPadding) labelX = Utils.convertDpToPixel(1);

                // Top positions raise the baseline by l.getLineWidth() + l.getYOffset() above the line; bottom
                // positions lower it by the full yoffset.
                if (position == LimitLine.LimitLabelPosition.RIGHT_TOP) {
                    mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    labelX = mViewPortHandler.contentRight() - labelX;
                    c.drawText(label, labelX, pts[1] - yoffset + labelLineHeight, mLimitLinePaint);
                } else if (position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
                    mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    labelX = mViewPortHandler.contentRight() - labelX;
                    c.drawText(label, labelX, pts[1] + yoffset, mLimitLinePaint);
                } else if (position == LimitLine.LimitLabelPosition.LEFT_TOP) {
                    mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                    labelX += mViewPortHandler.contentLeft();
                    c.drawText(label, labelX, pts[1] - yoffset + labelLineHeight, mLimitLinePaint);
                } else {
                    // Any other position draws bottom left, measured from mViewPortHandler.offsetLeft().
                    mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                    labelX += mViewPortHandler.offsetLeft();
                    c.drawText(label, labelX, pts[1] + yoffset, mLimitLinePaint);
                }
            }

            c.restoreToCount(clipRestoreCount);
        }
    }

    @Override
    protected void drawYLabels(Canvas canvas, float fixedPosition,
                     float[] positions, float offset) {

        // The first label is skipped unless isDrawBottomYLabelEntryEnabled and the last unless
        // isDrawTopYLabelEntryEnabled: with mYAxis.mEntryCount 6 and both false, labels 1 to 4 are
        // drawn.
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount
                : mYAxis.mEntryCount - 1;

        // Per-index colors replace this starting color only where colors[i] exists; every other
        // label uses the color the paint had on entry.
        final int initialColor = mAxisLabelPaint.getColor();

        final float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "A");
        final float halfHeight = textHeight / 2.5f;
        // This equals the offset renderAxisLabels passes in, so subtracting it for the top label
        // cancels that offset.
        final float yoffset = mYAxis.getYOffset() + halfHeight;

        final float margin = Utils.convertDpToPixel(1);

        // 是否靠边
        if (!insideLabels) {
            // Outside labels get a further mYAxis.getXOffset() here, on top of the offset
            // renderAxisLabels already applied.
            if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                fixedPosition -= mYAxis.getXOffset();
            } else {
                fixedPosition += mYAxis.getXOffset();
            }
        }

        for (int i = from; i < to; i++) {

            if (colors != null && i >= 0 && i < colors.length) {
                mAxisLabelPaint.setColor(colors[i]);
            } else {
                // 修改颜色
                mAxisLabelPaint.setColor(initialColor);
            }

            String text = mYAxis.getFormattedLabel(i);

            // Two floats per entry put label i's y at i * 2 + 1.
            float posY = positions[i * 2 + 1] + offset;

            // With textHeight 25, mYAxis.getYOffset() 2 and margin 1, the last label moves down by 14 px. The
            // first label loses the offset and rises 2 px more.
            if (this.adjustEdgeLabels) {
                // When from equals to - 1, only the top-label adjustment applies, because it is
                // tested first.
                if (i == to - 1) {
                    // 识别为最高和最右边
                    posY = posY - yoffset + textHeight + margin + 1;
                } else if (i == from) {
                    posY = posY - offset - margin - 1;
                }
            }

            canvas.drawText(text, fixedPosition, posY, mAxisLabelPaint);
        }

        // 反还最后的颜色,避免下次出现问题
        mAxisLabelPaint.setColor(initialColor);
    }

    // 是否开启首尾的label调整
    private boolean adjustEdgeLabels = false;

    /**
     * Off by default, so labels sit at their plain offset positions until this is enabled.
     */
    public void setAdjustEdgeLabels(boolean enable) {
        this.adjustEdgeLabels = enable;
    }

    // 每个label的颜色
    private int[] colors;

    /**
     * The array is indexed by label index, and null makes every label use the paint's starting
     * color.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * When false, drawYLabels moves labels one more axis x offset away from the content.
     */
    private boolean insideLabels = true;

    public void setInsideLabels(boolean insideLabels) {
        this.insideLabels = insideLabels;
    }

    /**
     * When false, limit-line labels use a fixed 1 dp inset instead of 4 dp plus the line's own x
     * offset.
     */
    private boolean useLabelPadding = true;

    public void setUseLabelPadding(boolean useLabelPadding) {
        this.useLabelPadding = useLabelPadding;
    }
}
