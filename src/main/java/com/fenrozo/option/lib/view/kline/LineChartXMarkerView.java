/*
 * Fills a marker's text from a shared payload list. refreshContent turns the highlighted entry's x
 * into a list index and formats that payload's timestamp with the pattern given at construction.
 */
package com.fenrozo.option.lib.view.kline;

import android.content.Context;
import android.widget.TextView;

import com.fenrozo.option.lib.R;
import com.fenrozo.option.lib.core.EntryPayload;
import com.fenrozo.option.lib.core.TimeFormatter;
import com.saas.mikephil.charting.components.MarkerView;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.highlight.Highlight;

import java.util.List;

/** The time of the highlighted point (its x is its index in entries), on the x axis. */
public class LineChartXMarkerView extends MarkerView {
    private final List<EntryPayload> entries;
    private final String dateFormat;
    private final TextView mContentView;

    public LineChartXMarkerView(Context context, List<EntryPayload> entries, String dateFormat) {
        super(context, R.layout.hyp_tiny_saas_view_kline_x_marker);
        this.entries = entries;
        this.dateFormat = dateFormat;
        mContentView = findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates toward zero: x 4.7 reads entry 4, and x -0.5 becomes 0.
        int index = (int) e.getX();
        // An index outside the list keeps the marker's previous text instead of throwing.
        if (index >= 0 && index < entries.size()) {
            mContentView.setText(TimeFormatter.format(entries.get(index).timestamp, dateFormat));
        }
        // Runs after the text is set, so the base MarkerView measures and lays out the new text.
        super.refreshContent(e, highlight);
    }
}
