/*
 * Manages five period tabs for a K-line view: 5v5Min, v4Hour, v1Day, tv1week and tv1month. It
 * binds them from a root view and forwards tab clicks to an optional outside listener. It
 * recolours the row so the clicked tab uses the selected colour and the rest use the unselected
 * colour. highlightTab marks one tab by a type string without clearing the others.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;

import java.util.List;

public class MoreViewHolder {
    /**
     * List order fixes the indexes used by highlightTab: 0 v5Min, 1 v4Hour, 2 v1Day, 3 tv1week, 4
     * tv1month.
     */
    @BindViews({R2.id.v5Min, R2.id.v4Hour, R2.id.v1Day, R2.id.tv1week, R2.id.tv1month})
    List<TextView> mainTvs;
    @BindView(R2.id.tv1month)
    TextView tv1month;
    @BindView(R2.id.tv1week)
    TextView tv1week;
    @BindView(R2.id.v1Day)
    TextView v1Day;
    @BindView(R2.id.v4Hour)
    TextView v4hour;
    @BindView(R2.id.v5Min)
    TextView v5Min;
    View.OnClickListener clickListener;
    int selectedColor;
    int unselectedColor;

    /**
     * Binds the views first, then reads both colours through the root view's context.
     */
    public MoreViewHolder(View rootView) {
        ButterKnife.bind(this, rootView);
        selectedColor = ContextCompat.getColor(rootView.getContext(), R.color.hyp_tiny_saas_st_text_lv1);
        unselectedColor = ContextCompat.getColor(rootView.getContext(), R.color.hyp_tiny_saas_color_a5a2be);
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Matches by view id, so v must be one of the five tabs for any tab to turn selected; every
     * non-matching tab gets the unselected colour.
     */
    public void updateSelected(View v) {
        for (TextView item : mainTvs) {
            if (item.getId() == v.getId()) {
                item.setTextColor(selectedColor);
            } else {
                item.setTextColor(unselectedColor);
            }
        }
    }

    /**
     * Only the matching tab is set to the selected colour, and the others keep whatever colour
     * they had. An unknown type changes nothing.
     */
    public void highlightTab(String type) {
        switch (type) {
            case "5min":
                mainTvs.get(0).setTextColor(selectedColor);
                break;
            case "4hour":
                mainTvs.get(1).setTextColor(selectedColor);
                break;
            case "1day":
                mainTvs.get(2).setTextColor(selectedColor);
                break;
            case "1week":
                mainTvs.get(3).setTextColor(selectedColor);
                break;
            case "1month":
                mainTvs.get(4).setTextColor(selectedColor);
                break;
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The outside listener runs first, then the selection colours update. With no listener set,
     * only the colours change.
     */
    @OnClick({R2.id.v5Min, R2.id.v4Hour, R2.id.v1Day, R2.id.tv1week, R2.id.tv1month})
    public void onViewClicked(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        updateSelected(view);
    }
}
