// Stand-in for MPAndroidChart 3.0.x ScatterDataProvider: a chart that has ScatterData.
package com.saas.mikephil.charting.interfaces.dataprovider;

import com.saas.mikephil.charting.data.ScatterData;

public interface ScatterDataProvider extends BarLineScatterCandleBubbleDataProvider {
    ScatterData getScatterData();
}
