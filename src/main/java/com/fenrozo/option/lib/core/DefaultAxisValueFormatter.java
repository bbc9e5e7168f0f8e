package com.fenrozo.option.lib.core;

/** Axis labels with a fixed number of decimals. */
public class DefaultAxisValueFormatter implements AxisValueFormatter {
    private final int decimals;

    public DefaultAxisValueFormatter(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public String getFormattedValue(float value, AxisValues axisValues) {
        return PriceFormat.formatFloat(value, decimals);
    }
}
