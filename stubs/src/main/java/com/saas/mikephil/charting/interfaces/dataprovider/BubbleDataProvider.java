// Stand-in for MPAndroidChart 3.0.x BubbleDataProvider: a chart that has BubbleData.
package com.saas.mikephil.charting.interfaces.dataprovider;

import com.saas.mikephil.charting.data.BubbleData;

public interface BubbleDataProvider extends BarLineScatterCandleBubbleDataProvider {
    BubbleData getBubbleData();
}
