package com.fenrozo.option.lib.view.kline;

import android.view.MotionEvent;

import com.fenrozo.option.lib.core.LoadMoreListener;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.listener.OnChartGestureListener;
import com.saas.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Gestures on the option chart: a drag that reaches the first point asks loadMoreListener for
 * older points once; loading stays set (and the chart stops following new points) until the
 * gesture ends.
 */
public class ChartTouchListener implements OnChartGestureListener {

    /** Selections on the option chart need no action: the markers show them. */
    public interface ValueSelectedListener extends OnChartValueSelectedListener {
        @Override
        default void onValueSelected(Entry e, Highlight h) {
        }

        @Override
        default void onNothingSelected() {
        }
    }

    private final AppCombinedChart chart;
    public OptionChart optionChart;
    public boolean loading;
    public LoadMoreListener loadMoreListener;

    public ChartTouchListener(AppCombinedChart chart) {
        this.chart = chart;
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        if (!loading && loadMoreListener != null && chart.getLowestVisibleX() <= chart.getXAxis().getAxisMinimum()) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, com.saas.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {
        loading = false;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, com.saas.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }
}
