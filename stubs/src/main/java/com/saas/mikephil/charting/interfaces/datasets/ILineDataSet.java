// Stand-in for MPAndroidChart 3.0.x ILineDataSet: line mode and circles.
package com.saas.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends ILineRadarDataSet<Entry> {
    LineDataSet.Mode getMode();
    float getCubicIntensity();
    float getCircleRadius();
    float getCircleHoleRadius();
    int getCircleColor(int index);
    int getCircleColorCount();
    boolean isDrawCirclesEnabled();
    int getCircleHoleColor();
    boolean isDrawCircleHoleEnabled();
    DashPathEffect getDashPathEffect();
    boolean isDashedLineEnabled();
}
