package com.fenrozo.option.lib.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.saas.mikephil.charting.animation.ChartAnimator;

/** Draws a chart's data and values with the paints its subclasses share. */
public abstract class DataRenderer {
    public final ChartView mChart;
    public final ChartAnimator mAnimator;
    public final ViewPortHandler mViewPortHandler;
    public final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mCircleHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Bounds of the floating price box last drawn, empty when none. */
    public final RectF mHighlightRect = new RectF();
    public final Path mArrowPath = new Path();
    /** The range of entry indexes of the data set being drawn. */
    public final Bounds mRenderer = new Bounds();

    public DataRenderer(ChartView chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mCircleHolePaint.setColor(Color.WHITE);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStyle(Paint.Style.FILL);
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public static class Bounds {
        public int min;
        public int max;

        /** Spans the entries of dataSet. */
        public void prepare(ChartView chart, LineDataSet dataSet) {
            min = 0;
            max = dataSet.getEntryCount() - 1;
        }
    }
}
