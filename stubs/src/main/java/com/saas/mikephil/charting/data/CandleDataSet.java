// Stand-in for MPAndroidChart 3.0.x CandleDataSet: candles; the y range covers highs and lows. A colour of
// ColorTemplate.COLOR_SKIP (1122867) means "use the data set colour".
package com.saas.mikephil.charting.data;

import android.graphics.Paint;

import com.saas.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.saas.mikephil.charting.utils.Utils;

import java.util.List;

public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> implements ICandleDataSet {
    public static final int COLOR_SKIP = 0x00112233;

    private float shadowWidth = 3f, barSpace = 0.1f;
    private boolean showCandleBar = true, shadowColorSameAsCandle;
    private Paint.Style increasingStyle = Paint.Style.STROKE, decreasingStyle = Paint.Style.FILL;
    private int neutralColor = COLOR_SKIP, increasingColor = COLOR_SKIP, decreasingColor = COLOR_SKIP, shadowColor = COLOR_SKIP;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    @Override
    protected void calcMinMaxY(CandleEntry e) {
        mYMin = Math.min(mYMin, e.getLow());
        mYMax = Math.max(mYMax, e.getHigh());
    }

    public void setBarSpace(float space) { barSpace = Math.max(0f, Math.min(0.45f, space)); }
    @Override public float getBarSpace() { return barSpace; }
    public void setShadowWidth(float width) { shadowWidth = Utils.convertDpToPixel(width); }
    @Override public float getShadowWidth() { return shadowWidth; }
    public void setShowCandleBar(boolean show) { showCandleBar = show; }
    @Override public boolean getShowCandleBar() { return showCandleBar; }
    public void setNeutralColor(int color) { neutralColor = color; }
    @Override public int getNeutralColor() { return neutralColor; }
    public void setIncreasingColor(int color) { increasingColor = color; }
    @Override public int getIncreasingColor() { return increasingColor; }
    public void setDecreasingColor(int color) { decreasingColor = color; }
    @Override public int getDecreasingColor() { return decreasingColor; }
    public void setIncreasingPaintStyle(Paint.Style style) { increasingStyle = style; }
    @Override public Paint.Style getIncreasingPaintStyle() { return increasingStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { decreasingStyle = style; }
    @Override public Paint.Style getDecreasingPaintStyle() { return decreasingStyle; }
    public void setShadowColor(int color) { shadowColor = color; }
    @Override public int getShadowColor() { return shadowColor; }
    public void setShadowColorSameAsCandle(boolean same) { shadowColorSameAsCandle = same; }
    @Override public boolean getShadowColorSameAsCandle() { return shadowColorSameAsCandle; }
}
