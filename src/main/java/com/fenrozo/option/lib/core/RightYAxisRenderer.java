/*
 * Replaces the base label pass for the right axis. For each label it takes the baseline from the
 * transformed positions, optionally clamps it into the content rectangle and paints a coloured box
 * behind it before the text.
 */
package com.fenrozo.option.lib.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.renderer.YAxisRenderer;

/**
 * The option chart's right axis: labels drawn inside the chart, kept within the content when
 * boundaryEnabled, each on a rounded box of labelColors[i] when labelBackground.
 */
public class RightYAxisRenderer extends YAxisRenderer {
    public boolean boundaryEnabled;
    public boolean labelBackground;
    public int[] labelColors = new int[0];
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public RightYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public Transformer getTransformer() {
        return (Transformer) mTrans;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // from and to follow the bottom and top label switches; to is exclusive, so with both off
        // and 5 entries, labels 1 to 3 are drawn.
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : mYAxis.mEntryCount - 1;
        float pad = ChartUtils.dpToPixel(2f);
        for (int i = from; i < to; i++) {
            String text = mYAxis.getFormattedLabel(i);
            int height = ChartUtils.calcTextHeight(mAxisLabelPaint, text);
            // positions holds x, y pairs, so label i's y sits at index 2i+1.
            float y = positions[i * 2 + 1] + offset;
            if (boundaryEnabled) {
                // The baseline stays at least height plus pad below contentTop, so the whole text
                // fits inside, and pad above contentBottom; with top 100, height 30 and pad 4, a y
                // of 110 becomes 134.
                y = Math.max(mViewPortHandler.contentTop() + height + pad, Math.min(y, mViewPortHandler.contentBottom() - pad));
            }
            if (labelBackground && labelColors.length > 0) {
                float width = mAxisLabelPaint.measureText(text);
                float left = mAxisLabelPaint.getTextAlign() == Paint.Align.RIGHT ? fixedPosition - width : fixedPosition;
                box.set(left - pad, y - height - pad, left + width + pad, y + pad);
                // Colours repeat by label index: with 3 colours, label 4 uses labelColors[1].
                backgroundPaint.setColor(labelColors[i % labelColors.length]);
                c.drawRoundRect(box, pad, pad, backgroundPaint);
            }
            c.drawText(text, fixedPosition, y, mAxisLabelPaint);
        }
    }
}
