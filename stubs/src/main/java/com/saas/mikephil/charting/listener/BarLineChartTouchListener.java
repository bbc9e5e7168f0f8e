// Stand-in for MPAndroidChart 3.0.x BarLineChartTouchListener: tap highlights the nearest value, one finger pans,
// two fingers zoom (x only when pinch zoom is off).
package com.saas.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.saas.mikephil.charting.charts.BarLineChartBase;

public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {
    private final Matrix savedMatrix = new Matrix();
    private float startX, startY, startSpacing;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        super(chart);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Only x scaling is checked; the library also goes on when just y scaling is enabled.
        if (!mChart.isDragEnabled() && !mChart.isScaleXEnabled()) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                savedMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the horizontal finger spacing is kept, so every two-finger gesture becomes
                // an x zoom; the library compares x and y spacing and may choose y or pinch zoom.
                if (event.getPointerCount() >= 2) {
                    savedMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                    startSpacing = Math.abs(event.getX(0) - event.getX(1));
                    mTouchMode = POST_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == POST_ZOOM && event.getPointerCount() >= 2 && mChart.isScaleXEnabled() && startSpacing > 10f) {
                    float scale = Math.abs(event.getX(0) - event.getX(1)) / startSpacing;
                    Matrix m = new Matrix(savedMatrix);
                    m.postScale(scale, 1f, (event.getX(0) + event.getX(1)) / 2f, 0f);
                    mChart.getViewPortHandler().refresh(m);
                    mLastGesture = ChartGesture.X_ZOOM;
                    OnChartGestureListener l = mChart.getOnChartGestureListener();
                    if (l != null) l.onChartScale(event, scale, 1f);
                    mChart.invalidate();
                } else if (mChart.isDragEnabled() && (mTouchMode == DRAG || Math.abs(event.getX() - startX) > 10f)) {
                    mTouchMode = DRAG;
                    mLastGesture = ChartGesture.DRAG;
                    float dx = event.getX() - startX;
                    Matrix m = new Matrix(savedMatrix);
                    m.postTranslate(dx, 0f);
                    mChart.getViewPortHandler().refresh(m);
                    OnChartGestureListener l = mChart.getOnChartGestureListener();
                    if (l != null) l.onChartTranslate(event, dx, event.getY() - startY);
                    mChart.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No fling deceleration starts on release here, unlike the library when drag
                // deceleration is on.
                mTouchMode = NONE;
                endAction(event);
                break;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e);
        if (!mChart.isHighlightPerTapEnabled()) return false;
        performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        return super.onSingleTapUp(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartLongPressed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartDoubleTapped(e);
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartFling(e1, e2, velocityX, velocityY);
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
