// Stand-in for MPAndroidChart 3.0.x LineScatterCandleRadarRenderer: draws the highlight cross-hair. The app's copy
// also carries the paints and path its renderers draw the last-value label with.
package com.saas.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.saas.mikephil.charting.animation.ChartAnimator;
import com.saas.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.saas.mikephil.charting.utils.ViewPortHandler;

public abstract class LineScatterCandleRadarRenderer extends BarLineScatterCandleBubbleRenderer {
    protected Path mHighlightLinePath = new Path();
    protected Paint mLastValueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLastValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLastValueBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Path mLastValuePath = new Path();

    public LineScatterCandleRadarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mLastValueTextPaint.setTextAlign(Paint.Align.CENTER);
        mLastValueLinePaint.setStyle(Paint.Style.STROKE);
        mLastValueBorderPaint.setStyle(Paint.Style.STROKE);
    }

    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(x, mViewPortHandler.contentTop());
            mHighlightLinePath.lineTo(x, mViewPortHandler.contentBottom());
            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), y);
            mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }
    }
}
