// Stand-in for MPAndroidChart 3.0.x ScatterDataSet: points drawn as squares of a given size.
package com.saas.mikephil.charting.data;

import java.util.List;

public class ScatterDataSet extends LineScatterCandleRadarDataSet<Entry> {
    private float shapeSize = 15f;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setScatterShapeSize(float size) { shapeSize = size; }
    public float getScatterShapeSize() { return shapeSize; }
}
