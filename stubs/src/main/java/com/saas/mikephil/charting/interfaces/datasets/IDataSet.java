// Stand-in for MPAndroidChart 3.0.x IDataSet: what charts and renderers read from any data set.
package com.saas.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.DataSet;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.formatter.IValueFormatter;
import com.saas.mikephil.charting.utils.MPPointF;

import java.util.List;

public interface IDataSet<T extends Entry> {
    float getYMin();
    float getYMax();
    float getXMin();
    float getXMax();
    int getEntryCount();
    void calcMinMax();
    void calcMinMaxY(float fromX, float toX);
    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);
    T getEntryForXValue(float xValue, float closestToY);
    List<T> getEntriesForXValue(float xValue);
    T getEntryForIndex(int index);
    int getEntryIndex(float xValue, float closestToY, DataSet.Rounding rounding);
    int getEntryIndex(T e);
    boolean addEntry(T e);
    String getLabel();
    boolean isHighlightEnabled();
    void setHighlightEnabled(boolean enabled);
    List<Integer> getColors();
    int getColor();
    int getColor(int index);
    IValueFormatter getValueFormatter();
    void setValueFormatter(IValueFormatter f);
    boolean needsFormatter();
    int getValueTextColor();
    int getValueTextColor(int index);
    void setValueTextColor(int color);
    Typeface getValueTypeface();
    float getValueTextSize();
    void setValueTextSize(float size);
    boolean isDrawValuesEnabled();
    void setDrawValues(boolean enabled);
    boolean isDrawIconsEnabled();
    MPPointF getIconsOffset();
    YAxis.AxisDependency getAxisDependency();
    void setAxisDependency(YAxis.AxisDependency dependency);
    boolean isVisible();
    void setVisible(boolean visible);
}
