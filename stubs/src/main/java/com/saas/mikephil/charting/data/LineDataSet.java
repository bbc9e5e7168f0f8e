// Stand-in for MPAndroidChart 3.0.x LineDataSet: a line's mode, circles and dashes.
package com.saas.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.saas.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.saas.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private List<Integer> circleColors = new ArrayList<>();
    private int circleHoleColor = Color.WHITE;
    private float circleRadius = Utils.convertDpToPixel(8f), circleHoleRadius = Utils.convertDpToPixel(4f);
    private float cubicIntensity = 0.2f;
    private DashPathEffect dashPathEffect;
    private boolean drawCircles = true, drawCircleHole = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    @Override public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public void setCubicIntensity(float intensity) { cubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    @Override public float getCubicIntensity() { return cubicIntensity; }
    /**
     * Any radius is accepted here, while MPAndroidChart's LineDataSet ignores circle radii below 1
     * and hole radii below 0.5 and only logs an error.
     */
    public void setCircleRadius(float radius) { circleRadius = Utils.convertDpToPixel(radius); }
    @Override public float getCircleRadius() { return circleRadius; }
    public void setCircleHoleRadius(float radius) { circleHoleRadius = Utils.convertDpToPixel(radius); }
    @Override public float getCircleHoleRadius() { return circleHoleRadius; }
    @Override public int getCircleColor(int index) { return circleColors.get(index % circleColors.size()); }
    @Override public int getCircleColorCount() { return circleColors.size(); }

    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    public void setCircleColors(int... colors) {
        circleColors.clear();
        for (int c : colors) circleColors.add(c);
    }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setCircleColorHole(int color) { circleHoleColor = color; }
    @Override public int getCircleHoleColor() { return circleHoleColor; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    @Override public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    @Override public DashPathEffect getDashPathEffect() { return dashPathEffect; }
    @Override public boolean isDashedLineEnabled() { return dashPathEffect != null; }
}
