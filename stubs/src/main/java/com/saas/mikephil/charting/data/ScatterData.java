// Stand-in for MPAndroidChart 3.0.x ScatterData: the scatter data sets of a chart.
package com.saas.mikephil.charting.data;

import java.util.List;

public class ScatterData extends BarLineScatterCandleBubbleData<ScatterDataSet> {
    public ScatterData() {
    }

    public ScatterData(List<ScatterDataSet> dataSets) {
        super(dataSets);
    }
}
