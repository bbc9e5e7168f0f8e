// Stand-in for MPAndroidChart 3.0.x IBarDataSet: stacks, shadow and border of bars.
package com.saas.mikephil.charting.interfaces.datasets;

import com.saas.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {
    boolean isStacked();
    int getStackSize();
    int getBarShadowColor();
    float getBarBorderWidth();
    int getBarBorderColor();
    int getHighLightAlpha();
}
