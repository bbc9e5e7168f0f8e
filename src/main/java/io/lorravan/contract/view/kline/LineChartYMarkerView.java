/*
 * Marker that shows a highlighted entry's value as text, formatted with a number of decimals fixed
 * at construction.
 */
package io.lorravan.contract.view.kline;

import android.content.Context;
import android.widget.TextView;

import com.saas.mikephil.charting.components.MarkerView;
import com.saas.mikephil.charting.data.CandleEntry;
import com.saas.mikephil.charting.data.Entry;

import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.R;

/**
 * description:定制y轴mark
 */
public class LineChartYMarkerView extends MarkerView {

    /**
     * Stays fixed for the marker's lifetime, and every refresh builds its format from it.
     */
    protected final int decimals;

    public LineChartYMarkerView(Context context, int decimals) {
        super(context, R.layout.hyp_tiny_saas_view_kline_y_marker);
        this.decimals = decimals;
        mContentView = (TextView) findViewById(R.id.tvContent);
    }

    protected TextView mContentView;

    @Override
    public void refreshContent(Entry e, com.saas.mikephil.charting.highlight.Highlight highlight) {
        //获取value并设置
        float data;
        // Candle entries show their getClose() value and other entries show getY(). The text uses the format
        // that DecimalFormatUtils returns for decimals.
        if (e instanceof CandleEntry) {
            data = ((CandleEntry) e).getClose();
        } else {
            data = e.getY();
        }
        mContentView.setText(ClipboardUtils.getDecimalFormat(decimals).format(data));

        // Called after the text is set so the base class measures the marker with the new value,
        // and AppCombinedChart uses that measured height to centre it on the highlight.
        super.refreshContent(e, highlight);
    }

}
