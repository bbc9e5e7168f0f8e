package io.lorravan.contract.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import io.lorravan.contract.common.R;

/** A period tab of the k-line page (1min, 15min, 1D, more…): its title, highlighted when selected. */
public class TabKLineItemView extends TextView {

    public TabKLineItemView(Context context) {
        this(context, null);
    }

    public TabKLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabKLineItemView);
        // the layout's android:text stays when no title attribute is given
        if (a.hasValue(R.styleable.TabKLineItemView_kline_tab_title)) setText(a.getString(R.styleable.TabKLineItemView_kline_tab_title));
        a.recycle();
        setSelected(false);
    }

    public void setTitle(String title) {
        setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(getContext().getColor(selected ? R.color.hyp_tiny_saas_main_theme : R.color.hyp_tiny_saas_axis_color));
    }
}
