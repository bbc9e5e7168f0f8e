// Stand-in for MPAndroidChart 3.0.x ScatterChartRenderer: draws each scatter entry as a square.
package com.saas.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.saas.mikephil.charting.animation.ChartAnimator;
import com.saas.mikephil.charting.data.ScatterDataSet;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.saas.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends LineScatterCandleRadarRenderer {
    public ScatterDataProvider mChart;

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        for (ScatterDataSet set : mChart.getScatterData().getDataSets()) {
            if (!set.isVisible()) continue;
            float size = set.getScatterShapeSize();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] p = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
                if (!mViewPortHandler.isInBounds(p[0], p[1])) continue;
                mRenderPaint.setColor(set.getColor(j));
                // Every entry is drawn as a filled square here, while MPAndroidChart draws the
                // data set's chosen scatter shape through its shape renderer.
                c.drawRect(p[0] - size / 2, p[1] - size / 2, p[0] + size / 2, p[1] + size / 2, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * Highlights draw nothing here, while MPAndroidChart draws a highlight cross-hair.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
