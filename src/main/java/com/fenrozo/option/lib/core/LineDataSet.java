package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/** A line of option chart entries (Entry2, each with its EntryPayload). */
public class LineDataSet extends com.saas.mikephil.charting.data.LineDataSet implements ILineDataSet {
    /** Width (pixels) and colour of the horizontal highlight line. */
    public float highlightWidthH;
    public int horizontalHighlightColor;

    public LineDataSet(List<Entry2> entries, String label) {
        super(new ArrayList<Entry>(entries), label);
    }

    /** The entry at index, null outside the set. */
    @Override
    public Entry2 getEntryForIndex(int index) {
        return (Entry2) super.getEntryForIndex(index);
    }

    @Override
    public float getNextX() {
        return getEntryCount();
    }

    /** Whether the line is drawn at all. */
    public void setDrawEnabled(boolean enabled) {
        setVisible(enabled);
    }

    public void setDrawHighlight(boolean enabled) {
        setDrawHighlightIndicators(enabled);
    }

    public void setHighlightWidthH(float width) {
        highlightWidthH = width;
    }

    public void setHorizontalHighlightColor(int color) {
        horizontalHighlightColor = color;
    }

    public boolean isDrawValues() {
        return isDrawValuesEnabled();
    }

    public int getHighlightColor() {
        return getHighLightColor();
    }
}
