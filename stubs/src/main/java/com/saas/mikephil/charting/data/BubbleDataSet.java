// Stand-in for MPAndroidChart 3.0.x BubbleDataSet: points drawn as circles (size from the entry's y scale).
package com.saas.mikephil.charting.data;

import java.util.List;

public class BubbleDataSet extends BarLineScatterCandleBubbleDataSet<Entry> {
    public BubbleDataSet(List<Entry> values, String label) {
        super(values, label);
    }
}
