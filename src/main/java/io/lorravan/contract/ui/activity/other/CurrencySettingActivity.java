/*
 * Lists the currency codes from the support_currency array resource in a vertical, divided list
 * and marks the currency stored under "CURRENT_CURRENCY". Tapping a row hands that code to
 * CurrencyManager and closes the screen. CurrencyAdapter holds a single selected string. It draws
 * the check icon only on rows equal to that string, and changing the string redraws every row.
 */
package io.lorravan.contract.ui.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.manager.CurrencyManager;

import java.util.Arrays;
import java.util.List;

public class CurrencySettingActivity extends BaseActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.example.kyx_calvovik.R.id.back_iv)
    View back_iv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private CurrencyAdapter currencyAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_currency;
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(R.string.hyp_tiny_saas_setting_rate_change);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.addItemDecoration(addItemDecoration());
        currencyAdapter = new CurrencyAdapter();
        mRecyclerView.setAdapter(currencyAdapter);
        // Arrays.asList wraps the resource array in a fixed-size list. The click listener reads
        // this same list, so position i maps to the row shown.
        List<String> list = Arrays.asList(getResources().getStringArray(io.lorravan.contract.R.array.support_currency));
        currencyAdapter.setNewData(list);
        String defaultCurrency = list.get(0);
        currencyAdapter.setSelectedCurrency(defaultCurrency);

        // Falls back to "USDT" when nothing is stored. If the stored code is not in the list, no
        // row shows the check.
        String currency = SpUtils.getStringOrDefault("CURRENT_CURRENCY", "USDT");
        currencyAdapter.setSelectedCurrency(currency);

        currencyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only CurrencyManager receives the choice; the screen does not write SpUtils
                // itself before finishing.
                CurrencyManager.instance.setCurrency(list.get(i));
                finish();
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static class CurrencyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Starts empty rather than null so that the equals call in convert works before any
         * selection is set.
         */
        private String selectedCurrency = "";

        public CurrencyAdapter() {
            super(R.layout.item_select_currency);
        }

        public void setSelectedCurrency(String selectedCurrency) {
            this.selectedCurrency = selectedCurrency;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            ImageView ch_check = helper.getView(R.id.ch_check);
            tv_title.setText(item);
            // The match is exact and case-sensitive.
            if (selectedCurrency.equals(item)) {
                ch_check.setVisibility(View.VISIBLE);
            } else {
                ch_check.setVisibility(View.GONE);
            }
            // Registers R.id.layout as a child click target. Without it, taps never reach
            // onItemChildClick.
            helper.addOnClickListener(R.id.layout);
        }

    }

    /**
     * Replaces the platform divider's default drawable with the app's own divider.
     */
    protected RecyclerView.ItemDecoration addItemDecoration() {
        //添加Android自带的分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider));
        return divider;
    }
}
