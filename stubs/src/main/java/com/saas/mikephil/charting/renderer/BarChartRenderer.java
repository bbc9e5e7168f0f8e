// Stand-in for MPAndroidChart 3.0.x BarChartRenderer: draws bars (and stack parts) from a BarBuffer per data set.
package com.saas.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.saas.mikephil.charting.animation.ChartAnimator;
import com.saas.mikephil.charting.buffer.BarBuffer;
import com.saas.mikephil.charting.data.BarData;
import com.saas.mikephil.charting.data.BarEntry;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.saas.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.saas.mikephil.charting.utils.Transformer;
import com.saas.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    public BarDataProvider mChart;
    protected BarBuffer[] mBarBuffers;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    @Override
    public void initBuffers() {
        BarData barData = mChart.getBarData();
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            mBarBuffers[i] = new BarBuffer(set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(), set.isStacked());
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (!set.isVisible()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            BarBuffer buffer = mBarBuffers[i];
            buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
            buffer.setDataSet(i);
            buffer.setInverted(mChart.isInverted(set.getAxisDependency()));
            buffer.setBarWidth(barData.getBarWidth());
            buffer.feed(set);
            trans.pointValuesToPixel(buffer.buffer);
            // Only the bar rectangles are drawn; the library also draws bar shadows and borders
            // when they are enabled.
            for (int j = 0; j < buffer.size(); j += 4) {
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) continue;
                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break;
                mRenderPaint.setColor(set.getColor(j / 4));
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            float half = barData.getBarWidth() / 2f;
            // The rectangle always spans 0 to the entry's y, ignoring the stack index and full-bar
            // setting that the library uses for stacked bars.
            RectF rect = new RectF(e.getX() - half, e.getY(), e.getX() + half, 0);
            mChart.getTransformer(set.getAxisDependency()).rectToPixelPhase(rect, mAnimator.getPhaseY());
            high.setDraw(rect.centerX(), rect.top);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(rect, mHighlightPaint);
        }
    }
}
