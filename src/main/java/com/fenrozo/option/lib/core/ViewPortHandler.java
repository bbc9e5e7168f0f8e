package com.fenrozo.option.lib.core;

import android.graphics.Matrix;
import android.view.View;

/** The option chart's content area and its zoom/pan matrix, as the chart stand-in keeps them. */
public class ViewPortHandler extends com.saas.mikephil.charting.utils.ViewPortHandler {

    public float getContentBottom() {
        return contentBottom();
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        setMinimumScaleX(minScaleX);
        setMaximumScaleX(maxScaleX);
    }

    /** Pans so that the pixel point pts lands on the top-left corner of the content, and redraws view. */
    public void centerViewPort(float[] pts, View view) {
        Matrix save = new Matrix(mMatrixTouch);
        save.postTranslate(-(pts[0] - offsetLeft()), -(pts[1] - offsetTop()));
        refresh(save, view, true);
    }
}
