// Stand-in for MPAndroidChart 3.0.x BubbleChartRenderer: draws each bubble entry as a circle.
package com.saas.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.saas.mikephil.charting.animation.ChartAnimator;
import com.saas.mikephil.charting.data.BubbleDataSet;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.saas.mikephil.charting.utils.ViewPortHandler;

public class BubbleChartRenderer extends BarLineScatterCandleBubbleRenderer {
    public BubbleDataProvider mChart;

    public BubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        for (BubbleDataSet set : mChart.getBubbleData().getDataSets()) {
            if (!set.isVisible()) continue;
            // Every bubble gets a fixed 4dp radius in this stub, while MPAndroidChart scales each
            // bubble by its entry's size.
            float size = com.saas.mikephil.charting.utils.Utils.convertDpToPixel(4f);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] p = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
                if (!mViewPortHandler.isInBounds(p[0], p[1])) continue;
                mRenderPaint.setColor(set.getColor(j));
                c.drawCircle(p[0], p[1], size, mRenderPaint);
            }
        }
    }

    /**
     * Values draw nothing here, while MPAndroidChart draws each entry's value at its bubble's
     * centre.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
