package com.fenrozo.option.lib.core;

/** Maps the option chart's values to pixels of its ViewPortHandler. */
public class Transformer extends com.saas.mikephil.charting.utils.Transformer {
    public Transformer(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    /** The chart values at pixel (x, y), into out. */
    public void getValuesByTouchPoint(float x, float y, PointD out) {
        float[] p = {x, y};
        pixelsToValue(p);
        out.x = p[0];
        out.y = p[1];
    }
}
