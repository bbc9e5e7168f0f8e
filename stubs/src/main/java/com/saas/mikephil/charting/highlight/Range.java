// Stand-in for MPAndroidChart 3.0.x Range: the from/to span of one value in a stacked bar.
package com.saas.mikephil.charting.highlight;

public final class Range {
    public float from, to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }

    public boolean contains(float value) {
        return value > from && value <= to;
    }
}
