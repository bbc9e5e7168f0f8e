// Stand-in for MPAndroidChart 3.0.x IMarker: a view drawn at a highlighted value.
package com.saas.mikephil.charting.components;

import android.graphics.Canvas;

import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.utils.MPPointF;

public interface IMarker {
    MPPointF getOffset();

    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);

    /** Called with the highlighted entry before draw, to fill the marker's content. */
    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
