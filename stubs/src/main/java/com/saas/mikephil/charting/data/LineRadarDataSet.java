// Stand-in for MPAndroidChart 3.0.x LineRadarDataSet: line width and area fill.
package com.saas.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.saas.mikephil.charting.interfaces.datasets.ILineRadarDataSet;
import com.saas.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends LineScatterCandleRadarDataSet<T> implements ILineRadarDataSet<T> {
    private int fillColor = Color.rgb(140, 234, 255);
    private Drawable fillDrawable;
    private int fillAlpha = 85;
    /**
     * The default width goes through Utils.convertDpToPixel in this stub, while MPAndroidChart
     * 3.0.x keeps 2.5 unconverted until setLineWidth is called.
     */
    private float lineWidth = Utils.convertDpToPixel(2.5f);
    private boolean drawFilled;

    public LineRadarDataSet(List<T> values, String label) {
        super(values, label);
    }

    @Override public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; fillDrawable = null; }
    @Override public Drawable getFillDrawable() { return fillDrawable; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    @Override public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setLineWidth(float width) { lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width))); }
    @Override public float getLineWidth() { return lineWidth; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
}
