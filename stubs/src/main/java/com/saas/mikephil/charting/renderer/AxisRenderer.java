// Stand-in for MPAndroidChart 3.0.x AxisRenderer: computes an axis' label values from its range and holds the
// paints axis renderers draw with.
package com.saas.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.saas.mikephil.charting.components.AxisBase;
import com.saas.mikephil.charting.utils.MPPointD;
import com.saas.mikephil.charting.utils.Transformer;
import com.saas.mikephil.charting.utils.Utils;
import com.saas.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint, mAxisLabelPaint, mAxisLinePaint, mLimitLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        this.mTrans = trans;
        this.mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() { return mAxisLabelPaint; }
    public Paint getPaintGrid() { return mGridPaint; }
    public Transformer getTransformer() { return mTrans; }

    /** Range shown for min..max, narrowed to what the view port shows when zoomed in. */
    public void computeAxis(float min, float max, boolean inverted) {
        // This tests isFullyZoomedOutX, so labels follow the view port once x is zoomed; the
        // library's computeAxis tests isFullyZoomedOutY.
        if (mViewPortHandler != null && mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOutX() && mTrans != null) {
            MPPointD p1 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
            MPPointD p2 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
            if (!inverted) {
                min = (float) p2.y;
                max = (float) p1.y;
            } else {
                min = (float) p1.y;
                max = (float) p2.y;
            }
        }
        computeAxisValues(min, max);
    }

    /** Evenly spaced "round" label values between min and max, labelCount at most. */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }
        if (mAxis.isForceLabelsEnabled()) {
            float step = (float) range / (labelCount - 1);
            mAxis.mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) mAxis.mEntries[i] = min + step * i;
            mAxis.mEntryCount = labelCount;
            mAxis.mDecimals = Utils.getDecimals(step);
            return;
        }
        // The raw interval is not first rounded to one significant digit as in the library: min 0,
        // max 50 and 4 labels keep 12.5, giving 0, 12.5, 25, 37.5, 50, where the library rounds to
        // 10 and labels 0 to 50 by 10; centered labels are not computed either.
        double rawInterval = range / labelCount;
        if (mAxis.isGranularityEnabled() && rawInterval < mAxis.getGranularity()) rawInterval = mAxis.getGranularity();
        double magnitude = Math.pow(10, (int) Math.log10(rawInterval));
        int intervalSigDigit = (int) (rawInterval / magnitude);
        double interval = intervalSigDigit > 5 ? Math.floor(10 * magnitude) : rawInterval;
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        int n = interval == 0 ? 0 : (int) Math.round((last - first) / interval) + 1;
        mAxis.mEntries = new float[Math.max(0, n)];
        for (int i = 0; i < n; i++) mAxis.mEntries[i] = (float) (first + i * interval);
        mAxis.mEntryCount = Math.max(0, n);
        mAxis.mDecimals = Utils.getDecimals((float) interval);
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);

    public abstract void renderLimitLines(Canvas c);
}
