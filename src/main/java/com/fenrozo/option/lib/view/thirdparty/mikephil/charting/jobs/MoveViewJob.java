/*
 * Runs one pan of a chart. run passes the stored value point to moveTo, which converts it to
 * pixels with the Transformer and asks the ViewPortHandler to move the viewport to it. Subclasses
 * call moveTo with intermediate points.
 */
package com.fenrozo.option.lib.view.thirdparty.mikephil.charting.jobs;

import android.view.View;

import com.fenrozo.option.lib.core.Transformer;
import com.fenrozo.option.lib.core.ViewPortHandler;

/** Pans a chart so that the value (xValue, yValue) is at the top-left corner of its content. */
public class MoveViewJob implements Runnable {
    protected final ViewPortHandler viewPortHandler;
    protected final float xValue;
    protected final float yValue;
    protected final Transformer transformer;
    protected final View view;
    /**
     * A two-slot scratch buffer, x then y, reused by every moveTo call on this job.
     */
    protected final float[] pts = new float[2];

    protected MoveViewJob(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer transformer, View view) {
        this.viewPortHandler = viewPortHandler;
        this.xValue = xValue;
        this.yValue = yValue;
        this.transformer = transformer;
        this.view = view;
    }

    public static MoveViewJob getInstance(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer transformer, View view) {
        return new MoveViewJob(viewPortHandler, xValue, yValue, transformer, view);
    }

    @Override
    public void run() {
        moveTo(xValue, yValue);
    }

    /**
     * Takes chart values, not pixels. Both coordinates pass through the shared pts buffer, so each
     * call overwrites the previous point.
     */
    protected void moveTo(float x, float y) {
        pts[0] = x;
        pts[1] = y;
        transformer.pointValuesToPixel(pts);
        // Gets pts as left by pointValuesToPixel, together with the view the viewport belongs to.
        viewPortHandler.centerViewPort(pts, view);
    }
}
