// Stand-in for MPAndroidChart 3.0.x MPPointD: a double point (pooling reduced to plain allocation).
package com.saas.mikephil.charting.utils;

public class MPPointD {
    public double x, y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) { return new MPPointD(x, y); }
    public static void recycleInstance(MPPointD instance) { }
}
