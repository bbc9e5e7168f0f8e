package com.fenrozo.option.lib.core;

import java.util.ArrayDeque;

/** A pooled point of chart values; instances taken with getInstance go back through recycleInstance. */
public class PointD {
    private static final ArrayDeque<PointD> pool = new ArrayDeque<>();

    public double x;
    public double y;

    public static PointD getInstance(double x, double y) {
        PointD p = pool.poll();
        if (p == null) {
            p = new PointD();
        }
        p.x = x;
        p.y = y;
        return p;
    }

    public static void recycleInstance(PointD p) {
        pool.push(p);
    }
}
