/*
 * Renders the option currency chips in upper case and colors the one equal to selectedCoin with
 * the theme color, leaving the rest grey. It registers tv_date as a child-click target, so taps
 * reach the host's OnItemChildClickListener.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.option;

import android.widget.TextView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.sdk.tt.saas.R;

/**
 * 期权币种 Adapter
 */
public class OptionCoinAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectedCoin = "";

    public OptionCoinAdapter(int layoutResId) {
        super(R.layout.item_option_date);
    }

    /**
     * Re-binds all chips, so the old highlight is cleared and the new one is applied.
     */
    public void setSelectedCoin(String coin) {
        this.selectedCoin = coin;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvDate = helper.getView(R.id.tv_date);
        tvDate.setText(item.toUpperCase());
        // The comparison uses the raw item before upper-casing, so matching against selectedCoin
        // is case-sensitive.
        if (item.equals(selectedCoin)) {
            tvDate.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_main_theme));
        } else {
            tvDate.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_color_878999));
        }
        helper.addOnClickListener(R.id.tv_date);
    }
}
