/*
 * Y-axis marker label for the grid chart that shows the price at the touch point rather than the
 * highlighted entry's value. The constructor styles it like the x marker and adds padding of 4 dp
 * horizontally and 2 dp vertically. refreshContent turns the highlight's x and touch y into chart
 * values through the left-axis transformer, then formats y with `decimals` places.
 */
package io.lorravan.contract.view.kline.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;

import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.utils.MPPointD;
import io.lorravan.contract.common.R;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.util.DrawableFactory;
import io.lorravan.contract.view.kline.AppCombinedChart;
import io.lorravan.contract.view.kline.LineChartYMarkerView;
import io.lorravan.contract.common.utlis.ClipboardUtils;

import java.text.NumberFormat;

@SuppressLint("ViewConstructor")
public class GridLineChartYMarkerView extends LineChartYMarkerView {
    public GridLineChartYMarkerView(Context context, int decimalCount) {
        super(context, decimalCount);
        mContentView.setBackground(DrawableFactory.INSTANCE.createSolid(context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff), 2 * DensityUtils.getDensity(context)));
        mContentView.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynight_ffffff_333333));
        // 9 px times density, which equals 9 dp; for example, density 3 gives 27 px.
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * DensityUtils.getDensity(context));
        mContentView.setPadding((int) (4 * DensityUtils.getDensity(context)), (int) (2 * DensityUtils.getDensity(context)),
                (int) (4 * DensityUtils.getDensity(context)), (int) (2 * DensityUtils.getDensity(context)));
    }

    @Override
    public void refreshContent(Entry selectedEntry, Highlight highlight) {
        // The marker must be attached to an AppCombinedChart, or this cast throws
        // ClassCastException.
        AppCombinedChart appCombinedChart = (AppCombinedChart) getChartView();
        // Using the touch y makes the label follow the finger vertically instead of snapping to a
        // data point.
        MPPointD value = appCombinedChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(highlight.getX(), highlight.getTouchY());
        NumberFormat numberFormat = ClipboardUtils.getDecimalFormat(decimals);
        mContentView.setText(numberFormat.format(value.y));
        // The text is set before the superclass refresh runs.
        super.refreshContent(selectedEntry, highlight);
    }
}
