// Stand-in for MPAndroidChart 3.0.x DefaultValueFormatter: a value with a fixed number of decimals.
package com.saas.mikephil.charting.formatter;

import com.saas.mikephil.charting.components.AxisBase;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class DefaultValueFormatter implements IValueFormatter, IAxisValueFormatter {
    private final DecimalFormat format;

    public DefaultValueFormatter(int digits) {
        StringBuilder b = new StringBuilder("###,###,###,##0");
        if (digits > 0) b.append('.');
        for (int i = 0; i < digits; i++) b.append('0');
        format = new DecimalFormat(b.toString());
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value);
    }

    /**
     * Axis formatting is also served here, while the library's DefaultValueFormatter implements
     * only IValueFormatter.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value);
    }
}
