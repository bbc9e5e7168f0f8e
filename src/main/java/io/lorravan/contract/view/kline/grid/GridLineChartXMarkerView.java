/*
 * Restyles the inherited x-axis marker label for the grid chart with a solid day/night background
 * sized by 2 dp in pixels, contrasting day/night text and 9 dip text.
 */
package io.lorravan.contract.view.kline.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.util.DrawableFactory;
import io.lorravan.contract.view.kline.KLineItem;
import io.lorravan.contract.view.kline.LineChartXMarkerView;

import java.util.List;

@SuppressLint("ViewConstructor")
public class GridLineChartXMarkerView extends LineChartXMarkerView {
    public GridLineChartXMarkerView(Context context, List<KLineItem> kLineItemList, String format) {
        super(context, kLineItemList, format);

        mContentView.setBackground(DrawableFactory.INSTANCE.createSolid(context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff), 2 * DensityUtils.getDensity(context)));
        mContentView.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynight_ffffff_333333));
        // The size is given in dip, so the platform scales it by density; the y marker does the
        // same scaling by hand.
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
    }
}
