// Stand-in for MPAndroidChart 3.0.x ViewPortHandler (renamed copy com.saas.mikephil.charting), written from the
// app's callers: the chart's size, its content rectangle and the zoom/pan matrix.
package com.saas.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth, mChartHeight;
    private float scaleX = 1f, scaleY = 1f, transX, transY;
    private float maxScaleX = Float.MAX_VALUE, minScaleX = 1f;
    private final float[] values = new float[9];

    public void setChartDimens(float width, float height) {
        float left = offsetLeft(), top = offsetTop(), right = offsetRight(), bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() { return mContentRect.left; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float offsetTop() { return mContentRect.top; }
    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float contentTop() { return mContentRect.top; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public float getChartWidth() { return mChartWidth; }
    public float getChartHeight() { return mChartHeight; }

    public boolean isInBoundsX(float x) { return isInBoundsLeft(x) && isInBoundsRight(x); }
    public boolean isInBoundsY(float y) { return isInBoundsTop(y) && isInBoundsBottom(y); }
    public boolean isInBounds(float x, float y) { return isInBoundsX(x) && isInBoundsY(y); }
    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1; }
    public boolean isInBoundsRight(float x) { return mContentRect.right >= (int) (x * 100f) / 100f - 1; }
    public boolean isInBoundsTop(float y) { return mContentRect.top <= y; }
    public boolean isInBoundsBottom(float y) { return mContentRect.bottom >= (int) (y * 100f) / 100f; }

    public Matrix getMatrixTouch() { return mMatrixTouch; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getTransX() { return transX; }
    public boolean isFullyZoomedOutX() { return scaleX <= minScaleX; }

    public void setMinimumScaleX(float min) { minScaleX = Math.max(1f, min); refresh(mMatrixTouch); }
    public void setMaximumScaleX(float max) { maxScaleX = max == 0 ? Float.MAX_VALUE : max; refresh(mMatrixTouch); }

    /** Zoom by the factors around (x, y) in pixels. */
    public Matrix zoom(float sx, float sy, float x, float y) {
        Matrix m = new Matrix(mMatrixTouch);
        m.postScale(sx, sy, x, y);
        return m;
    }

    /** Pan by dx, dy pixels. */
    public Matrix translate(float dx, float dy) {
        Matrix m = new Matrix(mMatrixTouch);
        m.postTranslate(dx, dy);
        return m;
    }

    /** Takes the new matrix and redraws the chart if asked (charts kept in step share one matrix this way). */
    public Matrix refresh(Matrix newMatrix, android.view.View chart, boolean invalidate) {
        refresh(newMatrix);
        if (invalidate) chart.invalidate();
        return newMatrix;
    }

    /** Takes the new matrix, keeping scale within limits and the content within the view port. */
    public Matrix refresh(Matrix newMatrix) {
        mMatrixTouch.set(newMatrix);
        mMatrixTouch.getValues(values);
        scaleX = Math.min(Math.max(minScaleX, values[Matrix.MSCALE_X]), maxScaleX);
        // The y scale is only held at 1 or more. MPAndroidChart also clamps it to the minimum and
        // maximum y scales that callers can set, and this stub has no such limits.
        scaleY = Math.max(1f, values[Matrix.MSCALE_Y]);
        float width = mContentRect.width(), height = mContentRect.height();
        // Panning is bounded by the content edges alone. MPAndroidChart widens these bounds by its
        // drag offsets, which this stub does not have.
        transX = Math.min(Math.max(values[Matrix.MTRANS_X], -width * (scaleX - 1f)), 0f);
        transY = Math.max(Math.min(values[Matrix.MTRANS_Y], height * (scaleY - 1f)), 0f);
        values[Matrix.MSCALE_X] = scaleX;
        values[Matrix.MSCALE_Y] = scaleY;
        values[Matrix.MTRANS_X] = transX;
        values[Matrix.MTRANS_Y] = transY;
        mMatrixTouch.setValues(values);
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }
}
