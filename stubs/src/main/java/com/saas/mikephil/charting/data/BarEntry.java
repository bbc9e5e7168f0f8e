// Stand-in for MPAndroidChart 3.0.x BarEntry: a bar value, or a stack of values with their ranges.
package com.saas.mikephil.charting.data;

import com.saas.mikephil.charting.highlight.Range;

public class BarEntry extends Entry {
    private float[] yVals;
    private Range[] ranges;
    private float negativeSum, positiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        // Null vals throws a NullPointerException here, while MPAndroidChart's BarEntry treats
        // null vals as y 0 with zero negative and positive sums.
        super(x, sum(vals));
        this.yVals = vals;
        float neg = 0, pos = 0;
        for (float v : vals) {
            if (v <= 0) neg += Math.abs(v); else pos += v;
        }
        negativeSum = neg;
        positiveSum = pos;
        ranges = new Range[vals.length];
        float negRemain = -neg, posRemain = 0;
        for (int i = 0; i < vals.length; i++) {
            float v = vals[i];
            if (v < 0) {
                ranges[i] = new Range(negRemain, negRemain - v);
                negRemain -= v;
            } else {
                ranges[i] = new Range(posRemain, posRemain + v);
                posRemain += v;
            }
        }
    }

    private static float sum(float[] vals) {
        float s = 0;
        for (float v : vals) s += v;
        return s;
    }

    public float[] getYVals() { return yVals; }
    public boolean isStacked() { return yVals != null; }
    public Range[] getRanges() { return ranges; }
    public float getNegativeSum() { return negativeSum; }
    public float getPositiveSum() { return positiveSum; }
}
