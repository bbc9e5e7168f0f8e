// Stand-in for MPAndroidChart 3.0.x IAxisValueFormatter: the text of an axis label.
package com.saas.mikephil.charting.formatter;

import com.saas.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
