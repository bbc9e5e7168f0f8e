package com.fenrozo.option.lib.view.kline;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrozo.option.lib.core.ChartView;
import com.fenrozo.option.lib.core.LastPointChangeListener;
import com.fenrozo.option.lib.core.LineData;
import com.fenrozo.option.lib.core.Transformer;
import com.fenrozo.option.lib.core.ViewPortHandler;
import com.saas.mikephil.charting.charts.CombinedChart;
import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.renderer.XAxisRenderer;
import com.saas.mikephil.charting.renderer.YAxisRenderer;

/**
 * The option price chart: a combined chart over the option lib's line data and transformers, that
 * tells a listener where its last point is drawn.
 */
public class AppCombinedChart extends CombinedChart implements ChartView {
    private LastPointChangeListener onLastPointChangeListener;

    public AppCombinedChart(Context context) {
        super(context);
    }

    public AppCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        mViewPortHandler = new ViewPortHandler();
        super.init();
        mLeftAxisTransformer = new Transformer(getViewPortHandler());
        mRightAxisTransformer = new Transformer(getViewPortHandler());
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    }

    @Override
    public ViewPortHandler getViewPortHandler() {
        return (ViewPortHandler) mViewPortHandler;
    }

    @Override
    public LineData getLineData() {
        return (LineData) super.getLineData();
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return (Transformer) super.getTransformer(which);
    }

    public void setOnLastPointChangeListener(LastPointChangeListener listener) {
        onLastPointChangeListener = listener;
    }

    public LastPointChangeListener getOnLastPointChangeListener() {
        return onLastPointChangeListener;
    }
}
