package com.fenrozo.option.lib.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.saas.mikephil.charting.components.YAxis;

/** Renders one y axis: computes its label values and draws its labels and web/limit lines. */
public abstract class AxisRenderer {
    public final ViewPortHandler viewPortHandler;
    public final Transformer transformer;
    /** The axis being drawn; axisValues is the same object, named for the computing side. */
    public final AxisValues yAxis;
    public final AxisValues axisValues;
    public final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, YAxis axis, Transformer transformer) {
        this.viewPortHandler = viewPortHandler;
        this.transformer = transformer;
        this.yAxis = new AxisValues(axis);
        this.axisValues = yAxis;
        mRenderPaint.setStyle(Paint.Style.STROKE);
    }

    public abstract void computeAxisValues(float min, float max);

    public abstract void drawYLabels(Canvas c);

    public abstract void drawWeb(Canvas c);
}
