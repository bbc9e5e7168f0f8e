/*
 * Builds one small TextView row per entry of LABELS and fills the rows in updateInfo from a
 * KLineItem. The time is formatted with the inherited dateFormat, the four prices with scale
 * decimals, the change with two decimals and the volume through KLineIndicators.
 */
package io.lorravan.contract.view.kline;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.utlis.TimeUtils;

/**
 * Panel with the details of the selected candle: time, open, high, low, close, change and
 * volume. updateInfo's scale is the number of price decimals.
 */
public class KLineChartInfoView extends ChartInfoView {
    /**
     * Row i shows LABELS[i] with texts[i], so both lists must keep the same order and length.
     */
    private static final int[] LABELS = {R.string.hyp_tiny_saas_kline_time, R.string.hyp_tiny_saas_kline_open,
            R.string.hyp_tiny_saas_kline_high, R.string.hyp_tiny_saas_kline_low, R.string.hyp_tiny_saas_kline_close,
            R.string.hyp_tiny_saas_kline_change, R.string.hyp_tiny_saas_kline_volume};

    public final KLineChartInfoView mRoot = this;
    private final TextView[] values = new TextView[LABELS.length];

    public KLineChartInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Padding is given in raw pixels, not dp.
        setPadding(12, 8, 12, 8);
        setBackground(new ColorDrawable(context.getColor(R.color.hyp_tiny_saas_daynight_ffffff_333333)));
        for (int i = 0; i < LABELS.length; i++) {
            TextView row = new TextView(context);
            row.setTextSize(9);
            row.setTextColor(context.getColor(R.color.hyp_tiny_saas_axis_color));
            addView(row);
            values[i] = row;
        }
    }

    @Override
    public void updateInfo(double scale, KLineItem data, int position) {
        // The fraction is cut off, so 2.0 gives two price decimals.
        int digits = (int) scale;
        // Percent from open to close. Open 100 and close 103 gives 3.00%. An open of 0 shows 0
        // instead of dividing by zero.
        double change = data.getOpen() == 0 ? 0 : (data.getClose() - data.getOpen()) / data.getOpen() * 100;
        String[] texts = {
                TimeUtils.formatMillisWith(data.getDate(), dateFormat),
                ClipboardUtils.getDecimalFormat(digits).format(data.getOpen()),
                ClipboardUtils.getDecimalFormat(digits).format(data.getHigh()),
                ClipboardUtils.getDecimalFormat(digits).format(data.getLow()),
                ClipboardUtils.getDecimalFormat(digits).format(data.getClose()),
                ClipboardUtils.getDecimalFormat(2).format(change) + "%",
                KLineIndicators.formatVolume(data.getVolume())};
        for (int i = 0; i < texts.length; i++) {
            // Each row reads as the label text, two spaces, then the value.
            values[i].setText(getContext().getString(LABELS[i]) + "  " + texts[i]);
        }
    }
}
