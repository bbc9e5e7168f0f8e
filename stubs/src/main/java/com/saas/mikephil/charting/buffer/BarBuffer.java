// Stand-in for MPAndroidChart 3.0.x BarBuffer: left, top, right, bottom of each bar (or stack part) in values.
package com.saas.mikephil.charting.buffer;

import com.saas.mikephil.charting.data.BarEntry;
import com.saas.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer extends AbstractBuffer<IBarDataSet> {
    protected int mDataSetIndex, mDataSetCount;
    protected boolean mContainsStacks, mInverted;
    protected float mBarWidth = 1f;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size);
        this.mDataSetCount = dataSetCount;
        this.mContainsStacks = containsStacks;
    }

    public void setBarWidth(float width) { mBarWidth = width; }
    public void setDataSet(int index) { mDataSetIndex = index; }
    public void setInverted(boolean inverted) { mInverted = inverted; }

    private void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    @Override
    public void feed(IBarDataSet data) {
        float size = data.getEntryCount() * phaseX, half = mBarWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float x = e.getX(), y = e.getY();
            float[] vals = e.getYVals();
            if (!mContainsStacks || vals == null) {
                float top = y >= 0 ? y : 0, bottom = y <= 0 ? y : 0;
                if (mInverted) { float t = top; top = bottom; bottom = t; }
                addBar(x - half, top * phaseY, x + half, bottom * phaseY);
            } else {
                float posY = 0f, negY = -e.getNegativeSum();
                for (float value : vals) {
                    float yStart, yEnd;
                    // A zero value in a stack gives a zero-height bar at the running positive sum
                    // here, while MPAndroidChart 3.0.x places it at zero whenever either running
                    // sum is still zero.
                    if (value >= 0f) { yStart = posY; yEnd = posY + value; posY = yEnd; }
                    else { yStart = negY; yEnd = negY + Math.abs(value); negY += Math.abs(value); }
                    float top = mInverted ? Math.min(yStart, yEnd) : Math.max(yStart, yEnd);
                    float bottom = mInverted ? Math.max(yStart, yEnd) : Math.min(yStart, yEnd);
                    addBar(x - half, top * phaseY, x + half, bottom * phaseY);
                }
            }
        }
        reset();
    }
}
