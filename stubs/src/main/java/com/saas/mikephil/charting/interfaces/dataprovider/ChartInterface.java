// Stand-in for MPAndroidChart 3.0.x ChartInterface: what renderers read from any chart.
package com.saas.mikephil.charting.interfaces.dataprovider;

import android.graphics.RectF;

import com.saas.mikephil.charting.data.ChartData;
import com.saas.mikephil.charting.formatter.IValueFormatter;
import com.saas.mikephil.charting.utils.MPPointF;

public interface ChartInterface {
    float getXChartMin();
    float getXChartMax();
    float getXRange();
    float getYChartMin();
    float getYChartMax();
    MPPointF getCenterOfView();
    MPPointF getCenterOffsets();
    RectF getContentRect();
    IValueFormatter getDefaultValueFormatter();
    ChartData getData();
    /**
     * No getMaxHighlightDistance, getWidth or getHeight here, unlike the library's ChartInterface.
     */
    int getMaxVisibleCount();
}
