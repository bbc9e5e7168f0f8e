/*
 * Base for option history lists that can be filtered by a date range and by a coin. The filter
 * controls open dialogs whose choices are written to startTime, endTime, selectedCoin and
 * selectedIndex, and then onRefresh runs, so subclasses read these public fields when they load
 * data. getStartTimeText and getEndTimeText turn an unset time (zero or below) into an empty
 * string.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.lorravan.contract.base.BaseListFragment;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;

import java.util.ArrayList;

/**
 * 期权历史基类
 */
@RouteName(value = "期权历史-可筛选列表")
abstract class OptionBaseHisFragment<T, P extends BasePresenter> extends BaseListFragment<T, P> {

    @BindView(7300)
    protected View iv_filter;
    @BindView(7366)
    protected View layout_filter;
    @BindView(8503)
    TextView tv_filter;
    //开始时间
    public long startTime = 0;
    //结束时间
    public long endTime = 0;
    public String selectedCoin = "";
    public int selectedIndex = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_option_base_his;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        showDivider = false;
        super.initViewsAndEvents(view);

        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionSelectDateRangeDialog dialog = new OptionSelectDateRangeDialog();
                Bundle b = new Bundle();
                // The current range is handed to the dialog under "start" and "end"; 0 stands for
                // no bound chosen, matching the checks in the text getters.
                b.putLong("start", startTime);
                b.putLong("end", endTime);
                dialog.setArguments(b);
                dialog.setOnDateSelectListener(new OptionSelectDateRangeDialog.DateSelectListener() {
                    @Override
                    public void onDateSelect(Long startTime, Long endTime) {
                        // The outer fields are named through OptionBaseHisFragment.this because
                        // the callback parameters shadow them; the list reloads right after both
                        // are stored.
                        OptionBaseHisFragment.this.startTime = startTime;
                        OptionBaseHisFragment.this.endTime = endTime;
                        onRefresh();
                    }
                });
                dialog.show(getChildFragmentManager(), "time");
            }
        });

        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the "all" entry, followed by the coin names upper-cased, so list
                // index i matches coin name i - 1 from OptionDataManager.
                ArrayList<String> posType = new ArrayList();
                posType.add(getString(R.string.hyp_tiny_saas_all));
                for (int i = 0; i < OptionDataManager.getInstance().getCoinNames().size(); i++) {
                    posType.add(OptionDataManager.getInstance().getCoinNames().get(i).toUpperCase());
                }
                SelectOptionCoinDialog fragment = new SelectOptionCoinDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.hyp_tiny_saas_contract_option));
                fragment.setArguments(bundle);
                fragment.setData(posType);
                // The previous choice is passed in so the dialog can mark it as selected.
                fragment.setSelect(selectedIndex);
                fragment.setItemClickListener((adapterView, view, i, l) -> {
                    selectedIndex = i;
                    // Index 0 clears selectedCoin to an empty string, meaning no coin filter; any
                    // other index stores the upper-cased name, e.g. index 2 gives the second coin
                    // name.
                    if (i == 0) {
                        tv_filter.setText(R.string.hyp_tiny_saas_all);
                        selectedCoin = "";
                    } else {
                        selectedCoin = posType.get(i);
                        tv_filter.setText(selectedCoin);
                    }
                    onRefresh();
                });
                fragment.show(getChildFragmentManager(), "posType");
            }
        });

    }

    /**
     * Example: startTime 0 gives ""; startTime 12345 gives "12345".
     */
    public String getStartTimeText() {
        return startTime > 0 ? (startTime + "") : "";
    }

    public String getEndTimeText() {
        return endTime > 0 ? (endTime + "") : "";
    }
}
