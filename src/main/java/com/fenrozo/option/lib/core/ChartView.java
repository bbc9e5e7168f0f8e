package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.components.YAxis;

/** A chart the option renderers draw: its line data and the value-to-pixel transformer per axis. */
public interface ChartView {
    LineData getLineData();

    Transformer getTransformer(YAxis.AxisDependency axis);
}
