// Stand-in for MPAndroidChart 3.0.x BarLineScatterCandleBubbleDataProvider: transformers and the visible x range.
package com.saas.mikephil.charting.interfaces.dataprovider;

import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.saas.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider extends ChartInterface {
    Transformer getTransformer(YAxis.AxisDependency axis);
    boolean isInverted(YAxis.AxisDependency axis);
    float getLowestVisibleX();
    float getHighestVisibleX();
    BarLineScatterCandleBubbleData getData();
}
