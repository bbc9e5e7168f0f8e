/*
 * Chart marker that inflates a layout holding time and value text views and chooses where the
 * popup is drawn relative to the highlighted point, keeping it inside the chart.
 */
package io.lorravan.contract.ui.fragment.asset.statistics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.saas.mikephil.charting.components.MarkerView;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.utils.MPPointF;

import io.lorravan.contract.R;

public class StatisticsMarker extends MarkerView {
    /**
     * Gap between the highlighted point and the marker. It is also part of the test for whether
     * the marker fits above the point.
     */
    public static final int OFFSET = 10;
    private static final float PADDING = 5.0f;

    protected TextView timeView;
    protected TextView valueView;

    public StatisticsMarker(Context context) {
        super(context, R.layout.hyp_tiny_saas_view_statistics_marker);
        timeView = (TextView) findViewById(R.id.tvTime);
        valueView = (TextView) findViewById(R.id.tvValue);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        e.getY();
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        View chartView = getChartView();
        float width = getWidth();
        float height = getHeight();
        // Below the point when there is no room for height plus OFFSET above it, otherwise above
        // with PADDING extra. With height 40, posY 50 gives y 10 and posY 60 gives y -55.
        if (posY <= height + OFFSET) {
            offset.y = OFFSET;
        } else {
            offset.y = -height - OFFSET - PADDING;
        }
        offset.x = 0;
        float halfWidth = width / 2;
        // Points in the left half keep x at 0. Otherwise the marker shifts left by half its width,
        // or further if it would overflow. Width 100, chart 300 and posX 280 give -max(50, 80) =
        // -80.
        if (posX > halfWidth) {
            offset.x = -Math.max(halfWidth, posX + width - chartView.getWidth());
        }
        return offset;
    }
}
