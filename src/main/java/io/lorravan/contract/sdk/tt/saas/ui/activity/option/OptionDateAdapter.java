/*
 * Renders the delivery-date chips and marks the one equal to selectedDate with a background
 * drawable and dark text. It registers tv_date for child clicks, which the host handles.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.option;

import android.widget.TextView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.sdk.tt.saas.R;

/**
 * 日期/交割时间 Adapter
 */
public class OptionDateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectedDate = "";

    public OptionDateAdapter(int layoutResId) {
        super(R.layout.item_option_date);
    }

    /**
     * Re-binds every chip so only the newly selected date keeps the highlight.
     */
    public void setSelectedDate(String date) {
        this.selectedDate = date;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvDate = helper.getView(R.id.tv_date);
        tvDate.setText(item);
        if (item.equals(selectedDate)) {
            tvDate.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_option_date);
            tvDate.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_daynightFF111111));
        } else {
            // The background is cleared explicitly because a recycled view may still carry the
            // selected drawable from another row.
            tvDate.setBackground(null);
            tvDate.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_color_878999));
        }
        helper.addOnClickListener(R.id.tv_date);
    }
}
