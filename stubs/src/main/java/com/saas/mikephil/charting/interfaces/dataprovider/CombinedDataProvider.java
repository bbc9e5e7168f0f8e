// Stand-in for MPAndroidChart 3.0.x CombinedDataProvider: a chart with every kind of data.
package com.saas.mikephil.charting.interfaces.dataprovider;

import com.saas.mikephil.charting.data.CombinedData;

public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, CandleDataProvider, ScatterDataProvider, BubbleDataProvider {
    CombinedData getCombinedData();
}
