// Stand-in for MPAndroidChart 3.0.x CandleDataProvider: a chart that has CandleData.
package com.saas.mikephil.charting.interfaces.dataprovider;

import com.saas.mikephil.charting.data.CandleData;

public interface CandleDataProvider extends BarLineScatterCandleBubbleDataProvider {
    CandleData getCandleData();
}
