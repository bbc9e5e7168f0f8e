/*
 * Line data set contract adding circle, dash and line-width queries to DataSetInterface.
 */
package com.fenrozo.option.lib.core;

import android.graphics.DashPathEffect;

public interface LineDataSetInterface<T extends Entry2> extends  DataSetInterface<T>{
    boolean isDrawCircles();

    DashPathEffect getDashPathEffect();

    float getCircleRadius();

    boolean isDashedLine();

    float getLineWidth();
}
