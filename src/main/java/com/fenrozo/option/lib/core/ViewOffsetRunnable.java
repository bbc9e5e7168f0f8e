/*
 * Captures a chart and four offsets so that setViewPortOffsets can be posted, for example with
 * View.post, and run later instead of straight away.
 */
package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.charts.BarLineChartBase;

/** Sets a chart's fixed view port offsets (pixels), once it is laid out. */
public class ViewOffsetRunnable implements Runnable {
    private final BarLineChartBase<?> chart;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public ViewOffsetRunnable(BarLineChartBase<?> chart, float left, float top, float right, float bottom) {
        this.chart = chart;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        // The offsets are those captured at construction, applied in one call in left, top, right,
        // bottom order.
        chart.setViewPortOffsets(left, top, right, bottom);
    }
}
