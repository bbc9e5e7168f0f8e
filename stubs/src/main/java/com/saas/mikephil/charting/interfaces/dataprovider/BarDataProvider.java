// Stand-in for MPAndroidChart 3.0.x BarDataProvider: a chart that has BarData and bar drawing flags.
package com.saas.mikephil.charting.interfaces.dataprovider;

import com.saas.mikephil.charting.data.BarData;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {
    BarData getBarData();
    boolean isDrawBarShadowEnabled();
    boolean isDrawValueAboveBarEnabled();
    boolean isHighlightFullBarEnabled();
}
