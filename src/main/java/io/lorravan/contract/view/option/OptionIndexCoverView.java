/*
 * LinearLayout overlay that marks the underlying index price in an options list. It shows a price
 * label and a dotted line, coloured by whether the price rose or fell since the previous call. A
 * cover block is moved to sit at a given row index. setIndexPrice always updates the text and
 * colours, then repositions the cover only when the index is positive, has changed, and the cover
 * has been laid out. It returns true only when the cover moved.
 */
package io.lorravan.contract.view.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.util.ColorTheme;

public class OptionIndexCoverView extends LinearLayout {
    private View fl_cover;
    private View fl_text;
    private View dot_line;
    private TextView tv_index_price;
    /**
     * Last index applied; 0 means the cover has not been placed yet.
     */
    private int index=0;//标的物当前索引
    /**
     * Baseline for the first rise/fall comparison; a first price at or above it gets rise colours.
     */
    private double indexPrice=100000;//标的物当前指数价格
    /**
     * Each index step moves the cover by 48 dp in pixels.
     */
    private int itemHeight;

    public OptionIndexCoverView(Context context) {
        super(context);
        init();
    }

    public OptionIndexCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public OptionIndexCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }


    private void init() {
        View  view = inflate(getContext(), R.layout.hyp_tiny_saas_view_options_cover, this);

        fl_cover = view.findViewById(R.id.fl_cover);
        tv_index_price = view.findViewById(R.id.tv_index_price);
        dot_line = view.findViewById(R.id.dot_line);
        fl_text = view.findViewById(R.id.fl_text);
        itemHeight = DensityUtils.dpToPx(getContext(),48);

    }

    /**
     * fl_text must sit in a FrameLayout, or this cast throws ClassCastException.
     */
    public void setCenter() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_text.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        fl_text.setLayoutParams(params);
    }

    public boolean setIndexPrice(int index,double indexPrice) {
        tv_index_price.setText(NumberUtils.formatFloor(indexPrice,2));
        // An unchanged price counts as a rise.
        if(this.indexPrice <= indexPrice) {
            tv_index_price.setTextColor(getContext().getColor(ColorTheme.getRiseColorRes()));
            // ColorTheme decides whether rises are green or red, so the drawables swap with the
            // colour type.
            if(ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP){
                tv_index_price.setBackgroundResource(R.drawable.hyp_tiny_sass_bg_option_index_green);
                dot_line.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_dotted_line_green);
            }else {
                tv_index_price.setBackgroundResource(R.drawable.hyp_tiny_sass_bg_option_index_red);
                dot_line.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_dotted_line_red);
            }
        }else {
            tv_index_price.setTextColor(getContext().getColor(ColorTheme.getFallColorRes()));
            if(ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP){
                tv_index_price.setBackgroundResource(R.drawable.hyp_tiny_sass_bg_option_index_red);
                dot_line.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_dotted_line_red);
            }else {
                tv_index_price.setBackgroundResource(R.drawable.hyp_tiny_sass_bg_option_index_green);
                dot_line.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_dotted_line_green);
            }
        }
        // Stored before the early returns, so the next comparison uses this price even if the
        // cover does not move.
        this.indexPrice = indexPrice;
        if(index <= 0) return false;
        try {
            if(this.index == index) return false;
            // A height of 2 px or less is treated as not yet laid out. this.index stays unchanged,
            // so a later call with the same index retries.
            if(fl_cover.getHeight() <= 2) return false;
            this.index = index;
            // Centres the cover on y = index * itemHeight; with index 3, itemHeight 144 px and a
            // 60 px cover, the top margin is 432 - 30 = 402.
            int marginTop = index*itemHeight - fl_cover.getHeight()/2;
            // Needs LinearLayout parameters; a failing cast is caught below and returns false.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) fl_cover.getLayoutParams();
            layoutParams.topMargin = marginTop ;
            fl_cover.setLayoutParams(layoutParams);
            fl_cover.setVisibility(View.VISIBLE);

            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }


    }
}
