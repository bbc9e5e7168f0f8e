// Stand-in for MPAndroidChart 3.0.x MPPointF: a float point (pooling reduced to plain allocation).
package com.saas.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }
    public static MPPointF getInstance() { return new MPPointF(); }
    public static MPPointF getInstance(MPPointF copy) { return new MPPointF(copy.x, copy.y); }
    public static void recycleInstance(MPPointF instance) { }
}
