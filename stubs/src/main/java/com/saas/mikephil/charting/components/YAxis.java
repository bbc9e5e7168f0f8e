// Stand-in for MPAndroidChart 3.0.x YAxis: a left or right value axis, its label position and top/bottom space.
package com.saas.mikephil.charting.components;

import android.graphics.Paint;

import com.saas.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean inverted, drawZeroLine, drawTopYLabelEntry = true, drawBottomYLabelEntry = true;
    private float spacePercentTop = 10f, spacePercentBottom = 10f;
    private float minWidth = 0f, maxWidth = Float.POSITIVE_INFINITY;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return axisDependency; }
    public YAxisLabelPosition getLabelPosition() { return labelPosition; }
    public void setPosition(YAxisLabelPosition pos) { labelPosition = pos; }
    public void setLabelPosition(YAxisLabelPosition pos) { labelPosition = pos; }
    public void setInverted(boolean enabled) { inverted = enabled; }
    public boolean isInverted() { return inverted; }
    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
    public void setDrawTopYLabelEntry(boolean enabled) { drawTopYLabelEntry = enabled; }
    public boolean isDrawTopYLabelEntryEnabled() { return drawTopYLabelEntry; }
    public void setDrawBottomYLabelEntry(boolean enabled) { drawBottomYLabelEntry = enabled; }
    public boolean isDrawBottomYLabelEntryEnabled() { return drawBottomYLabelEntry; }
    public void setSpaceTop(float percent) { spacePercentTop = percent; }
    public float getSpaceTop() { return spacePercentTop; }
    public void setSpaceBottom(float percent) { spacePercentBottom = percent; }
    public float getSpaceBottom() { return spacePercentBottom; }
    public void setMinWidth(float minWidth) { this.minWidth = minWidth; }
    public float getMinWidth() { return minWidth; }
    public void setMaxWidth(float maxWidth) { this.maxWidth = maxWidth; }
    public float getMaxWidth() { return maxWidth; }

    /** Width the labels need (for the chart's side offsets). */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        // Only the last label is measured here, while the library measures the longest of all
        // labels.
        String label = getFormattedLabel(mEntries.length - 1);
        float width = Utils.calcTextWidth(p, label) + getXOffset() * 2f;
        float min = Utils.convertDpToPixel(minWidth), max = maxWidth == Float.POSITIVE_INFINITY ? width : Utils.convertDpToPixel(maxWidth);
        return Math.max(min, Math.min(width, max));
    }

    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && labelPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** Adds the top/bottom space percentages to the data range. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            min -= 1f;
            // Equal values get their space percentages from a range of 2 here, while the library
            // keeps the range at 0 and adds none: all values at 5 with 10% each gives 3.8 to 6.2
            // here, and 4 to 6 there.
            range = 2f;
        }
        mAxisMinimum = mCustomAxisMin ? min : min - range / 100f * spacePercentBottom;
        mAxisMaximum = mCustomAxisMax ? max : max + range / 100f * spacePercentTop;
        mAxisRange = Math.abs(mAxisMinimum - mAxisMaximum);
    }
}
