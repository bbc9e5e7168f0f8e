// Stand-in for MPAndroidChart 3.0.x CombinedChart: draws CombinedData (bars, bubbles, lines, candles, scatter in
// the draw order) through a CombinedChartRenderer; the x range is widened by half a unit for candles and bars.
package com.saas.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.BarData;
import com.saas.mikephil.charting.data.BubbleData;
import com.saas.mikephil.charting.data.CandleData;
import com.saas.mikephil.charting.data.CombinedData;
import com.saas.mikephil.charting.data.LineData;
import com.saas.mikephil.charting.data.ScatterData;
import com.saas.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.saas.mikephil.charting.renderer.CombinedChartRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData> implements CombinedDataProvider {
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    // set lazily: init() runs from the base constructor, before field initialisers of this class
    protected DrawOrder[] mDrawOrder;
    private boolean drawValueAboveBar = true, drawBarShadow, highlightFullBar;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        // The library casts here without this check, so another renderer throws ClassCastException
        // there, and its setData also installs a CombinedHighlighter; this stub silently skips the
        // renderer setup and sets no highlighter.
        if (mRenderer instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) mRenderer).createRenderers();
            mRenderer.initBuffers();
        }
    }

    @Override
    protected void calcMinMax() {
        float pad = mData.getCandleData() != null || mData.getBarData() != null ? 0.5f : 0f;
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    @Override public CombinedData getCombinedData() { return mData; }
    @Override public LineData getLineData() { return mData == null ? null : mData.getLineData(); }
    @Override public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
    @Override public CandleData getCandleData() { return mData == null ? null : mData.getCandleData(); }
    @Override public ScatterData getScatterData() { return mData == null ? null : mData.getScatterData(); }
    @Override public BubbleData getBubbleData() { return mData == null ? null : mData.getBubbleData(); }
    public DrawOrder[] getDrawOrder() {
        if (mDrawOrder == null) mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
        return mDrawOrder;
    }
    public void setDrawOrder(DrawOrder[] order) { if (order != null && order.length > 0) mDrawOrder = order; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    @Override public boolean isDrawValueAboveBarEnabled() { return drawValueAboveBar; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    @Override public boolean isDrawBarShadowEnabled() { return drawBarShadow; }
    public void setHighlightFullBarEnabled(boolean enabled) { highlightFullBar = enabled; }
    @Override public boolean isHighlightFullBarEnabled() { return highlightFullBar; }
}
