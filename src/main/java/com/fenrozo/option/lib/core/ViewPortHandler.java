package com.fenrozo.option.lib.core;

/** The option chart's content area and its zoom/pan matrix, as the chart stand-in keeps them. */
public class ViewPortHandler extends com.saas.mikephil.charting.utils.ViewPortHandler {

    public float getContentBottom() {
        return contentBottom();
    }
}
