// Stand-in for MPAndroidChart 3.0.x OnChartValueSelectedListener: told which value the user touched.
package com.saas.mikephil.charting.listener;

import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
