/*
 * Abstract row layout that holds the charts it reports on and a date pattern; subclasses implement
 * updateInfo to show the values of one data point.
 */
package io.lorravan.contract.view.kline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.saas.mikephil.charting.charts.Chart;

public abstract class ChartInfoView extends LinearLayout {

    /**
     * Replaced as a whole by setChart, which stores the varargs array as passed.
     */
    public Chart[] charts;
    protected String dateFormat = "yy-MM-dd HH:mm";

    public ChartInfoView(Context context) {
        super(context);
    }

    public ChartInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setChart(Chart... charts) {
        this.charts = charts;
    }

    /**
     * Subclasses show the item at position; what they do with scale is left to them.
     */
    public abstract void updateInfo(double scale, KLineItem data, int position);

}
