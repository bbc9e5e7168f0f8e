// Stand-in for MPAndroidChart 3.0.x IBarLineScatterCandleBubbleDataSet: adds the highlight colour.
package com.saas.mikephil.charting.interfaces.datasets;

import com.saas.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
    int getHighLightColor();
}
