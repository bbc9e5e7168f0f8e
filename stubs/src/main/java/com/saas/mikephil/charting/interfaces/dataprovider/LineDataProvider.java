// Stand-in for MPAndroidChart 3.0.x LineDataProvider: a chart that has LineData.
package com.saas.mikephil.charting.interfaces.dataprovider;

import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.LineData;

public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {
    LineData getLineData();
    YAxis getAxis(YAxis.AxisDependency dependency);
}
