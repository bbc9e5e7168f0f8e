// Stand-in for MPAndroidChart 3.0.x LineScatterCandleRadarDataSet: highlight cross-hair settings.
package com.saas.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.saas.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.saas.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class LineScatterCandleRadarDataSet<T extends Entry> extends BarLineScatterCandleBubbleDataSet<T> implements ILineScatterCandleRadarDataSet<T> {
    private boolean drawVertical = true, drawHorizontal = true;
    private float highlightLineWidth = Utils.convertDpToPixel(0.5f);
    private DashPathEffect highlightDash;

    public LineScatterCandleRadarDataSet(List<T> values, String label) {
        super(values, label);
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontal = enabled; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { drawVertical = enabled; }
    public void setDrawHighlightIndicators(boolean enabled) { drawVertical = drawHorizontal = enabled; }
    @Override public boolean isVerticalHighlightIndicatorEnabled() { return drawVertical; }
    @Override public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontal; }
    public void setHighlightLineWidth(float width) { highlightLineWidth = Utils.convertDpToPixel(width); }
    @Override public float getHighlightLineWidth() { return highlightLineWidth; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    @Override public DashPathEffect getDashPathEffectHighlight() { return highlightDash; }
}
