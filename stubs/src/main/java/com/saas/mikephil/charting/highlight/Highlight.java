// Stand-in for MPAndroidChart 3.0.x Highlight: a selected value (x, y, data set, stack) and where it was drawn.
package com.saas.mikephil.charting.highlight;

import com.saas.mikephil.charting.components.YAxis;

public class Highlight {
    private float x = Float.NaN, y = Float.NaN, xPx, yPx, drawX, drawY;
    private int dataIndex = -1, dataSetIndex, stackIndex = -1;
    private YAxis.AxisDependency axis;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this(x, Float.NaN, dataSetIndex);
        this.stackIndex = stackIndex;
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        this(x, y, dataSetIndex);
        this.xPx = xPx;
        this.yPx = yPx;
        this.axis = axis;
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, int stackIndex, YAxis.AxisDependency axis) {
        this(x, y, xPx, yPx, dataSetIndex, axis);
        this.stackIndex = stackIndex;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getXPx() { return xPx; }
    public float getYPx() { return yPx; }
    public int getDataIndex() { return dataIndex; }
    public void setDataIndex(int dataIndex) { this.dataIndex = dataIndex; }
    public int getDataSetIndex() { return dataSetIndex; }
    public int getStackIndex() { return stackIndex; }
    public boolean isStacked() { return stackIndex >= 0; }
    public YAxis.AxisDependency getAxis() { return axis; }

    /** Where a renderer drew the highlight (markers are placed there). */
    public void setDraw(float x, float y) {
        this.drawX = x;
        this.drawY = y;
    }

    public float getDrawX() { return drawX; }
    public float getDrawY() { return drawY; }

    /** The app's copy also keeps the touch y. */
    public void setTouchY(float y) { this.touchY = y; }
    public float getTouchY() { return touchY; }
    private float touchY;

    public boolean equalTo(Highlight h) {
        return h != null && dataSetIndex == h.dataSetIndex && x == h.x && stackIndex == h.stackIndex && dataIndex == h.dataIndex;
    }
}
