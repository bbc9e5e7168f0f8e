// Stand-in for MPAndroidChart 3.0.x IValueFormatter: the text drawn for a value.
package com.saas.mikephil.charting.formatter;

import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
