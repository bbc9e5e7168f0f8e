// Stand-in for MPAndroidChart 3.0.x BarChart: a bar/line chart base drawing BarData with a BarChartRenderer; the
// x range is widened by half a bar on each side.
package com.saas.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.saas.mikephil.charting.data.BarData;
import com.saas.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.saas.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    private boolean drawValueAboveBar = true, drawBarShadow, highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Unlike the library's BarChart, which also installs a BarHighlighter here, this stub
        // keeps the ChartHighlighter set by the base init.
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void calcMinMax() {
        // The library widens the x range by half a bar only when setFitBars(true) was called; this
        // stub always widens it.
        mXAxis.calculate(mData.getXMin() - mData.getBarWidth() / 2f, mData.getXMax() + mData.getBarWidth() / 2f);
        mAxisLeft.calculate(mData.getYMin(com.saas.mikephil.charting.components.YAxis.AxisDependency.LEFT), mData.getYMax(com.saas.mikephil.charting.components.YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(com.saas.mikephil.charting.components.YAxis.AxisDependency.RIGHT), mData.getYMax(com.saas.mikephil.charting.components.YAxis.AxisDependency.RIGHT));
    }

    @Override public BarData getBarData() { return mData; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    @Override public boolean isDrawValueAboveBarEnabled() { return drawValueAboveBar; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    @Override public boolean isDrawBarShadowEnabled() { return drawBarShadow; }
    public void setHighlightFullBarEnabled(boolean enabled) { highlightFullBar = enabled; }
    @Override public boolean isHighlightFullBarEnabled() { return highlightFullBar; }
}
