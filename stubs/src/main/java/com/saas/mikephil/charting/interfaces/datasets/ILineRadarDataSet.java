// Stand-in for MPAndroidChart 3.0.x ILineRadarDataSet: line width and area fill.
package com.saas.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.saas.mikephil.charting.data.Entry;

public interface ILineRadarDataSet<T extends Entry> extends ILineScatterCandleRadarDataSet<T> {
    int getFillColor();
    Drawable getFillDrawable();
    int getFillAlpha();
    float getLineWidth();
    boolean isDrawFilledEnabled();
}
