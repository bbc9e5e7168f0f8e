// Stand-in for MPAndroidChart 3.0.x LineChart: a bar/line chart base drawing LineData with a LineChartRenderer.
package com.saas.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.saas.mikephil.charting.data.LineData;
import com.saas.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.saas.mikephil.charting.renderer.LineChartRenderer;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }
}
