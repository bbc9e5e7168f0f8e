/*
 * Builds in code a vertical pair of TextViews: a small grey title over a value. The title comes
 * from the kline_target_title layout attribute or from setTitle. The screen sets the value and its
 * colour as the data changes.
 */
package io.lorravan.contract.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import io.lorravan.contract.common.R;

/** One figure of a market's summary on the k-line page (24h high, volume…): a title over a value. */
public class KLineTargetItemViewVersion2 extends LinearLayout {
    private final TextView title;
    private final TextView value;

    public KLineTargetItemViewVersion2(Context context) {
        this(context, null);
    }

    public KLineTargetItemViewVersion2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextSize(10);
        // The title colour is fixed. Only the value's colour can change later.
        title.setTextColor(context.getColor(R.color.hyp_tiny_saas_axis_color));
        value = new TextView(context);
        value.setTextSize(11);
        addView(title);
        addView(value);
        // Read after both children exist, so the attribute can go straight into the title. recycle
        // hands the TypedArray back once it is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KLineTargetItemViewVersion2);
        title.setText(a.getString(R.styleable.KLineTargetItemViewVersion2_kline_target_title));
        a.recycle();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setValue(String text) {
        value.setText(text);
    }

    /**
     * Takes a colour resource id, not a colour int, and resolves it with this view's context.
     */
    public void setValueTextColor(@ColorRes int colorRes) {
        value.setTextColor(getContext().getColor(colorRes));
    }
}
