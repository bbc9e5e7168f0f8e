package com.fenrozo.option.lib.core;

import android.graphics.Typeface;

import com.saas.mikephil.charting.components.LimitLine;
import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis as its renderer sees it: the settings read from the chart's YAxis when the renderer is
 * made, and the label values the renderer computes (entries, decimals, range).
 */
public class AxisValues {
    public final YAxis source;
    public boolean enabled;
    public boolean drawLabels;
    public Typeface typeface;
    public float textSize;
    public int textColor;
    /** Whether the bottom (C) and the top (D) label entries are drawn. */
    public boolean C;
    public boolean D;
    public int labelCount;
    /** Labels evenly spaced from min to max instead of at round steps. */
    public boolean evenlySpaced;
    public List<AxisLimitLine> limitLines = new ArrayList<>();

    public float[] entries = new float[]{};
    public int entryCount;
    public int decimals;
    public float axisMinimum;
    public float axisMaximum;
    public float axisRange;

    public AxisValues(YAxis axis) {
        source = axis;
        enabled = axis.isEnabled();
        drawLabels = axis.isDrawLabelsEnabled();
        typeface = axis.getTypeface();
        textSize = axis.getTextSize();
        textColor = axis.getTextColor();
        C = axis.isDrawBottomYLabelEntryEnabled();
        D = axis.isDrawTopYLabelEntryEnabled();
        labelCount = axis.getLabelCount();
        evenlySpaced = axis.isForceLabelsEnabled();
        axisMinimum = axis.getAxisMinimum();
        axisMaximum = axis.getAxisMaximum();
        axisRange = axis.mAxisRange;
        for (LimitLine line : axis.getLimitLines()) {
            limitLines.add(new AxisLimitLine(line));
        }
    }

    /** The label of entry index, through the axis' value formatter; an AxisValueFormatter gets this axis with its computed values. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entryCount) {
            return "";
        }
        IAxisValueFormatter formatter = source.getValueFormatter();
        if (formatter instanceof AxisValueFormatter) {
            return ((AxisValueFormatter) formatter).getFormattedValue(entries[index], this);
        }
        return formatter.getFormattedValue(entries[index], source);
    }
}
