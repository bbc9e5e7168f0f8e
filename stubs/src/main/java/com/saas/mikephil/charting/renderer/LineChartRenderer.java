// Stand-in for MPAndroidChart 3.0.x LineChartRenderer: draws each line data set (linear, stepped or bezier), its
// fill, circles, values and highlight.
package com.saas.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.saas.mikephil.charting.animation.ChartAnimator;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.data.LineData;
import com.saas.mikephil.charting.data.LineDataSet;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.saas.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.saas.mikephil.charting.utils.MPPointD;
import com.saas.mikephil.charting.utils.Transformer;
import com.saas.mikephil.charting.utils.Utils;
import com.saas.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends LineRadarRenderer {
    public LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    private final Path linePath = new Path();
    private final float[] point = new float[2];

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        // Each data set is drawn straight onto the given canvas here, while MPAndroidChart first
        // draws the line data into its own chart-sized bitmap and then draws that bitmap onto the
        // canvas.
        LineData lineData = mChart.getLineData();
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float phaseY = mAnimator.getPhaseY();
        linePath.reset();
        Entry prev = null;
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            if (e == null) continue;
            point[0] = e.getX();
            point[1] = e.getY() * phaseY;
            trans.pointValuesToPixel(point);
            if (prev == null) {
                linePath.moveTo(point[0], point[1]);
            } else {
                float[] p = {prev.getX(), prev.getY() * phaseY};
                trans.pointValuesToPixel(p);
                switch (dataSet.getMode()) {
                    case STEPPED:
                        linePath.lineTo(point[0], p[1]);
                        linePath.lineTo(point[0], point[1]);
                        break;
                    // Both bezier modes use the same midpoint curve in this stub, while in
                    // MPAndroidChart only the horizontal mode does; its cubic mode bends the curve
                    // by the data set's cubic intensity, using the neighbouring entries.
                    case CUBIC_BEZIER:
                    case HORIZONTAL_BEZIER:
                        float midX = p[0] + (point[0] - p[0]) / 2f;
                        linePath.cubicTo(midX, p[1], midX, point[1], point[0], point[1]);
                        break;
                    default:
                        linePath.lineTo(point[0], point[1]);
                }
            }
            prev = e;
        }
        // The fill closes straight down to the bottom of the content area here, while
        // MPAndroidChart closes it at the height that the data set's fill formatter gives.
        if (dataSet.isDrawFilledEnabled() && prev != null) {
            Path filled = new Path(linePath);
            Entry first = dataSet.getEntryForIndex(mXBounds.min);
            float[] edges = {prev.getX(), mChart.getYChartMin(), first.getX(), mChart.getYChartMin()};
            trans.pointValuesToPixel(edges);
            filled.lineTo(edges[0], mViewPortHandler.contentBottom());
            filled.lineTo(edges[2], mViewPortHandler.contentBottom());
            filled.close();
            if (dataSet.getFillDrawable() != null) drawFilledPath(c, filled, dataSet.getFillDrawable());
            else drawFilledPath(c, filled, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        c.drawPath(linePath, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) return;
        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() == 0) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int valOffset = (int) (dataSet.getCircleRadius() * 1.75f);
            if (!dataSet.isDrawCirclesEnabled()) valOffset = valOffset / 2;
            mXBounds.set(mChart, dataSet);
            float[] positions = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j], y = positions[j + 1];
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                Entry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);
                // Only value text is drawn here, while MPAndroidChart also draws an entry's icon
                // when the data set has icons enabled.
                if (dataSet.isDrawValuesEnabled()) {
                    drawValue(c, dataSet.getValueFormatter(), entry.getY(), entry, i, x, y - valOffset, dataSet.getValueTextColor(j / 2));
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        float phaseY = mAnimator.getPhaseY();
        for (ILineDataSet dataSet : mChart.getLineData().getDataSets()) {
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) continue;
            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float radius = dataSet.getCircleRadius(), hole = dataSet.getCircleHoleRadius();
            boolean drawHole = dataSet.isDrawCircleHoleEnabled() && hole < radius && hole > 0.f;
            for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) break;
                point[0] = e.getX();
                point[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(point);
                if (!mViewPortHandler.isInBoundsRight(point[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(point[0]) || !mViewPortHandler.isInBoundsY(point[1])) continue;
                mRenderPaint.setColor(dataSet.getCircleColor(j));
                c.drawCircle(point[0], point[1], radius, mRenderPaint);
                if (drawHole) c.drawCircle(point[0], point[1], hole, mCirclePaintInner);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

}
