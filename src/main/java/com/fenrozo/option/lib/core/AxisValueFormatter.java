package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.components.AxisBase;
import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.formatter.IAxisValueFormatter;

/** The text of an axis label, given the axis as its renderer sees it (null for an x axis). */
public interface AxisValueFormatter extends IAxisValueFormatter {
    String getFormattedValue(float value, AxisValues axisValues);

    @Override
    default String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value, axis instanceof YAxis ? new AxisValues((YAxis) axis) : null);
    }
}
