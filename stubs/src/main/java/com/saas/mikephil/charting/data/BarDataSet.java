// Stand-in for MPAndroidChart 3.0.x BarDataSet: bars, possibly stacked; the y range covers stack sums.
package com.saas.mikephil.charting.data;

import android.graphics.Color;

import com.saas.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {
    private int stackSize = 1;
    private int barShadowColor = Color.rgb(215, 215, 215);
    private float barBorderWidth;
    private int barBorderColor = Color.BLACK;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
        mHighLightColor = Color.BLACK;
        for (BarEntry e : mValues) {
            if (e.getYVals() != null && e.getYVals().length > stackSize) stackSize = e.getYVals().length;
        }
    }

    @Override
    protected void calcMinMaxY(BarEntry e) {
        if (e.getYVals() == null) {
            super.calcMinMaxY(e);
        } else {
            mYMin = Math.min(mYMin, -e.getNegativeSum());
            mYMax = Math.max(mYMax, e.getPositiveSum());
        }
    }

    @Override public boolean isStacked() { return stackSize > 1; }
    @Override public int getStackSize() { return stackSize; }
    public void setBarShadowColor(int color) { barShadowColor = color; }
    @Override public int getBarShadowColor() { return barShadowColor; }
    public void setBarBorderWidth(float width) { barBorderWidth = width; }
    @Override public float getBarBorderWidth() { return barBorderWidth; }
    public void setBarBorderColor(int color) { barBorderColor = color; }
    @Override public int getBarBorderColor() { return barBorderColor; }
    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
    @Override public int getHighLightAlpha() { return highLightAlpha; }
}
