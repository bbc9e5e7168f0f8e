// Stand-in for MPAndroidChart 3.0.x CandleStickChartRenderer: draws each candle's shadow and body in its
// increasing/decreasing/neutral colour.
package com.saas.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.saas.mikephil.charting.animation.ChartAnimator;
import com.saas.mikephil.charting.data.CandleDataSet;
import com.saas.mikephil.charting.data.CandleEntry;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.saas.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.saas.mikephil.charting.utils.MPPointD;
import com.saas.mikephil.charting.utils.Transformer;
import com.saas.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {
    public CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        for (ICandleDataSet set : mChart.getCandleData().getDataSets()) {
            if (!set.isVisible()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float phaseY = mAnimator.getPhaseY();
            mXBounds.set(mChart, set);
            mRenderPaint.setStrokeWidth(set.getShadowWidth());
            // The stub always draws a body and one shadow line from high to low, while
            // MPAndroidChart draws open and close ticks when the data set's candle bar is off, and
            // otherwise draws the shadow as two segments that end at the body.
            for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
                CandleEntry e = set.getEntryForIndex(j);
                if (e == null) continue;
                float open = e.getOpen(), close = e.getClose();
                int color = open > close ? set.getDecreasingColor() : open < close ? set.getIncreasingColor() : set.getNeutralColor();
                if (color == CandleDataSet.COLOR_SKIP) color = set.getColor(j);
                float[] shadow = {e.getX(), e.getHigh() * phaseY, e.getX(), e.getLow() * phaseY};
                trans.pointValuesToPixel(shadow);
                mRenderPaint.setColor(set.getShadowColor() == CandleDataSet.COLOR_SKIP || set.getShadowColorSameAsCandle() ? color : set.getShadowColor());
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);
                float[] body = {e.getX() - 0.5f + set.getBarSpace(), Math.max(open, close) * phaseY, e.getX() + 0.5f - set.getBarSpace(), Math.min(open, close) * phaseY};
                trans.pointValuesToPixel(body);
                mRenderPaint.setColor(color);
                mRenderPaint.setStyle(open > close ? set.getDecreasingPaintStyle() : set.getIncreasingPaintStyle());
                if (open == close) c.drawLine(body[0], body[1], body[2], body[1], mRenderPaint);
                else c.drawRect(body[0], body[1], body[2], body[3], mRenderPaint);
            }
        }
    }

    /**
     * Values draw nothing here, while MPAndroidChart draws each candle's value above its high.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight high : indices) {
            ICandleDataSet set = mChart.getCandleData().getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), (e.getHigh() + e.getLow()) / 2f * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
