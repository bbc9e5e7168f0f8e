// Stand-in for MPAndroidChart 3.0.x ILineScatterCandleRadarDataSet: highlight cross-hair settings.
package com.saas.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.saas.mikephil.charting.data.Entry;

public interface ILineScatterCandleRadarDataSet<T extends Entry> extends IBarLineScatterCandleBubbleDataSet<T> {
    boolean isVerticalHighlightIndicatorEnabled();
    boolean isHorizontalHighlightIndicatorEnabled();
    float getHighlightLineWidth();
    DashPathEffect getDashPathEffectHighlight();
}
