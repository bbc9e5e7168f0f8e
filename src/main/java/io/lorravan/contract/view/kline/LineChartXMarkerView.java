/*
 * Marker showing the date of the data item under a highlight: refreshContent turns the entry's x
 * value into an index into the given item list and formats that item's date with the given
 * pattern.
 */
package io.lorravan.contract.view.kline;

import android.content.Context;
import android.widget.TextView;

import com.saas.mikephil.charting.components.MarkerView;
import com.saas.mikephil.charting.data.Entry;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.utlis.TimeUtils;

import java.util.List;

public class LineChartXMarkerView extends MarkerView {

    private List<KLineItem> entries;
    private String dateFormat;

    public LineChartXMarkerView(Context context, List<KLineItem> entries, String dateFormat) {
        super(context, R.layout.hyp_tiny_saas_view_kline_x_marker);
        this.entries = entries;
        this.dateFormat = dateFormat;
        mContentView = (TextView) findViewById(R.id.tv_content);
    }

    protected TextView mContentView;

    @Override
    public void refreshContent(Entry e, com.saas.mikephil.charting.highlight.Highlight highlight) {
        // x is truncated to an int, so 12.7 reads item 12; a null list, or an index at or past the
        // list size, keeps the previous text.
        int index = (int) e.getX();
        if (null != entries) {
            if (index < entries.size()) {
                String time = TimeUtils.formatMillisWith(entries.get(index).getDate(), dateFormat);
                mContentView.setText(time);
            }
        }
        // Called after setText so the base class measures the marker with the new text, and
        // AppCombinedChart centres the marker using that measured width.
        super.refreshContent(e, highlight);
    }
}
