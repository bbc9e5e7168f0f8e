package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.components.LimitLine;

/** A limit line of an axis as its renderer reads it. */
public class AxisLimitLine {
    public final float limit;
    public final boolean enabled;

    public AxisLimitLine(LimitLine line) {
        limit = line.getLimit();
        enabled = line.isEnabled();
    }
}
