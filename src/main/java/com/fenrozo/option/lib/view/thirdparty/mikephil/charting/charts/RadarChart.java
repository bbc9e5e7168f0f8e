package com.fenrozo.option.lib.view.thirdparty.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.fenrozo.option.lib.core.ChartDataBase;
import com.fenrozo.option.lib.core.DataSetBase;
import com.fenrozo.option.lib.core.PointValue;
import com.saas.mikephil.charting.components.YAxis;

/**
 * A radar (spider web) chart: one spoke per entry around the centre of the view, values plotted
 * along the spokes from the y axis minimum outwards.
 */
public class RadarChart extends View {
    public final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    /** Angle of the first spoke in degrees; 270 points it straight up. */
    public float rotationAngle = 270f;
    public ChartDataBase<DataSetBase> data;

    public RadarChart(Context context) {
        super(context);
    }

    /** Sets the data and fits the y axis to its value range. */
    public void setData(ChartDataBase<DataSetBase> data) {
        this.data = data;
        data.notifyDataChanged();
        yAxis.calculate(data.getYMin(), data.getYMax());
        invalidate();
    }

    public ChartDataBase<DataSetBase> getData() {
        return data;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** Degrees between two spokes. */
    public float getSliceAngle() {
        return 360f / data.getMaxEntryDataSet().getEntryCount();
    }

    /** Pixels per value unit: the y axis range spans the radius (half the smaller side). */
    public float getFactor() {
        return Math.min(getWidth() / 2f, getHeight() / 2f) / yAxis.mAxisRange;
    }

    public float getYChartMin() {
        return yAxis.getAxisMinimum();
    }

    /** The view's centre, as a pooled point the caller recycles. */
    public PointValue getCenterOffsets() {
        return PointValue.getInstance(getWidth() / 2f, getHeight() / 2f);
    }
}
