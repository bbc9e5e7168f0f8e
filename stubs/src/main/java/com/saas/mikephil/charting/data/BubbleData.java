// Stand-in for MPAndroidChart 3.0.x BubbleData: the bubble data sets of a chart.
package com.saas.mikephil.charting.data;

import java.util.List;

public class BubbleData extends BarLineScatterCandleBubbleData<BubbleDataSet> {
    public BubbleData() {
    }

    public BubbleData(List<BubbleDataSet> dataSets) {
        super(dataSets);
    }
}
