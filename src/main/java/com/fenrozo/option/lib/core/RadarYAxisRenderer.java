/*
 * Lays out and draws the y-axis of a radar chart. computeAxisValues turns a value range into label
 * values and decimals stored in axisValues. drawYLabels places the labels along the ray at the
 * chart's rotation angle, and drawWeb draws a closed polygon for each enabled limit line. Radii
 * scale values by the chart's factor, and the pooled PointValue objects are recycled after each
 * drawing pass.
 */
package com.fenrozo.option.lib.core;

import android.graphics.Canvas;
import android.graphics.Path;

import com.fenrozo.option.lib.view.thirdparty.mikephil.charting.charts.RadarChart;
import com.saas.mikephil.charting.components.YAxis;

import java.util.List;

public class RadarYAxisRenderer extends com.fenrozo.option.lib.core.AxisRenderer {

    /**
     * the radar chart this renderer renders
     */
    public RadarChart radarChart;

    public RadarYAxisRenderer(
            ViewPortHandler viewPortHandler,
            YAxis yAxis, RadarChart radarChart) {
        super(viewPortHandler, yAxis, null);
        this.radarChart = radarChart;
    }

    /**
     * Draws the y-labels along the radius of the radar chart.
     */
    @Override
    public void drawYLabels(Canvas c) {

        if (!yAxis.enabled || !yAxis.drawLabels)
            return;

        mLabelPaint.setTypeface(yAxis.typeface);
        mLabelPaint.setTextSize(yAxis.textSize);
        mLabelPaint.setColor(yAxis.textColor);


        final PointValue pCenterE = radarChart.getCenterOffsets();
        final PointValue pOutE = (PointValue.getInstance(0, 0));

        final float factor = radarChart.getFactor();
        final int from = !yAxis.C ? 1 : 0;
        final int to = yAxis.D ? yAxis.entryCount : (yAxis.entryCount - 1);

        for (int j = from; j < to; j++) {

            // Radius grows linearly from the axis minimum; each label sits on the rotation-angle
            // ray, shifted 10 px right of its point.
            float r = (yAxis.entries[j] - yAxis.axisMinimum) * factor;

            ChartUtils.getPosition(
                    pCenterE,
                    r,
                    radarChart.getRotationAngle(),
                    pOutE);

            c.drawText(yAxis.getFormattedLabel(j), pOutE.x + 10f, pOutE.y, mLabelPaint);
        }

        PointValue.pool.recycle(pCenterE);
        PointValue.pool.recycle(pOutE);
    }

    /**
     * Reused path, reset before each limit-line polygon so no path is allocated per draw.
     */
    public Path mRenderLimitLinesPathBuffer = new Path();

    /**
     * Computes the axis values.
     *
     * @param min - the minimum value in the data object for this axis
     * @param max - the maximum value in the data object for this axis
     */
    @Override
    public void computeAxisValues(float min, float max) {
        int labelCount = axisValues.labelCount;

        double range = Math.abs(max - min);

        // Zero labels, or an empty or infinite range, clears the entries and returns before the
        // axis minimum, maximum and range are updated.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            axisValues.entries = new float[]{};
            axisValues.entryCount = 0;
            return;
        }

        //计算步长
        double rawInterval = range / labelCount;

        // The raw interval is rounded with niceNumber. If its leading digit then exceeds 5, it is
        // raised to ten times its magnitude; for example, 70 with a magnitude of 10 becomes 100.
        double interval = ChartUtils.niceNumber(rawInterval);
        
        double intervalMagnitude = ChartUtils.niceNumber(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);

        if (intervalSigDigit > 5) {
            interval = Math.floor(10 * intervalMagnitude);
        }


        //计算起步值和结束值
        if (axisValues.evenlySpaced) {
            // Evenly spaced mode divides the range directly. For example, min 0, max 100 and 5
            // labels give steps of 25 and entries 0, 25, 50, 75, 100, while the rounded interval
            // only sets the decimals.
            final float yStep = (float) range / (labelCount - 1);
            axisValues.entryCount = labelCount;
            if (axisValues.entries.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                axisValues.entries = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                axisValues.entries[i] = v;
                v += yStep;
            }
        } else {
            // Otherwise labels are multiples of the interval. For example, min 3, max 97 and
            // interval 20 give first 20 and last about 80. The loop counts 4 multiples, labelCount
            // becomes 5, and the entries run from 20 to 100.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            double last = interval == 0.0 ? 0.0 : ChartUtils.roundToPrecision(Math.floor(max / interval) * interval);

            double f;
            int i;
            if( interval != 0.0 ) {
                i = 0;
                for (f = first; f <= last; f += interval) {
                    ++i;
                }
            } else{
                i = 0;
            }
            labelCount = i + 1;
            axisValues.entryCount = labelCount;

            if (axisValues.entries.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                axisValues.entries = new float[labelCount];
            }

            for (i = 0; i < labelCount; ++i) {
                if (first == 0.0) {  // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    first = 0.0;
                }
                axisValues.entries[i] = (float) first;
                first += interval;
            }
        }

        // set decimals
        if (interval < 1) {
            // Decimals follow the interval: 0.25 gives ceil(0.60) = 1 and 0.05 gives ceil(1.30) =
            // 2, while intervals of 1 or more get none.
            axisValues.decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            axisValues.decimals = 0;
        }

        // Axis bounds come from the computed entries, not from the min and max arguments.
        axisValues.axisMinimum = axisValues.entries[0];
        axisValues.axisMaximum = axisValues.entries[labelCount - 1];
        axisValues.axisRange = Math.abs(axisValues.axisMaximum - axisValues.axisMinimum);

    }

    /**
     * Draws each enabled limit line of the y-axis as a closed polygon around the center.
     */
    @Override
    public void drawWeb(Canvas canvas) {

        List<AxisLimitLine> limitLines = yAxis.limitLines;

        if (limitLines == null) {
            return;
        }

        // Every enabled limit line yields the same polygon, at the radius of value 0 measured from
        // the chart minimum, with one vertex per entry of the largest data set.
        float sliceAngle = radarChart.getSliceAngle();

        float factor = radarChart.getFactor();

        PointValue center = radarChart.getCenterOffsets();

        PointValue pOut = PointValue.getInstance(0, 0);

        for (int i = 0; i < limitLines.size(); i++) {

            AxisLimitLine limitLine = limitLines.get(i);

            if (!limitLine.enabled)
                continue;
            // fully transparent, so the limit lines are not visible
            mRenderPaint.setColor(0);

            mRenderPaint.setPathEffect(null);
            mRenderPaint.setStrokeWidth(0f);

            // apply the Y-axis min
            float y = 0f - radarChart.getYChartMin();

            float r = y * factor;

            Path surface = mRenderLimitLinesPathBuffer;
            surface.reset();

            // Vertex j lies at sliceAngle * j plus the rotation angle; the first vertex starts the
            // path and close joins the last vertex back to it.
            for (int j = 0; j < radarChart.getData().getMaxEntryDataSet().getEntryCount(); j++) {

                ChartUtils.getPosition(
                        center,
                        r,
                        sliceAngle * j + radarChart.getRotationAngle(),
                        pOut);

                if (j == 0)
                    surface.moveTo(pOut.x, pOut.y);
                else
                    surface.lineTo(pOut.x, pOut.y);
            }
            surface.close();
            canvas.drawPath(surface, mRenderPaint);
        }

        PointValue.pool.recycle(center);
        PointValue.pool.recycle(pOut);
    }
}
