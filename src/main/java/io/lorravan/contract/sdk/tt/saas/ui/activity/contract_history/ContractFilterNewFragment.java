/*
 * Drives the filter header above the current and history order lists. Three tabs choose the order
 * category, a contract row opens a coin picker, an icon opens a date-range dialog, and a checkbox
 * toggles notices. These choices go to one ContractHistoryFilterListener set by the owner, while
 * the liquidate-all text posts an EventBus event instead. setFilterType may be called before or
 * after the views exist; initViewsAndEvents then picks the labels and the starting category from
 * filterType. historyType remembers the chosen category so a repeated tap on the same tab is
 * ignored, and ContractOrderEmptyEvent posts hide or show the whole header.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.enumpkg.ProfitLossContractHistoryType;
import io.lorravan.contract.common.dialog.SelectDateRangeDialog;
import io.lorravan.contract.common.event.ContractHistoryCancelOrderEvent;
import io.lorravan.contract.common.event.ContractOrderEmptyEvent;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.select.SelectContractDialog;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.select.SelectContractTypeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouteName("合约历史-筛选器-新版带止盈止损的")
public class ContractFilterNewFragment extends BaseFragment {

    @BindView(8023)
    TextView tvContractFilter1;
    @BindView(8024)
    TextView tvContractFilter2;
    @BindView(8025)
    TextView tvContractFilter3;

    @BindView(8084)
    TextView tvFilterCurrent1;
    @BindView(8085)
    TextView tvFilterCurrent2;

    @BindView(8086)
    TextView tvFilterHistory1;
    @BindView(8087)
    TextView tvFilterHistory2;

    @BindView(7273)
    ImageView ivTimeFilter;
    @BindView(7233)
    ImageView ivFilterCurrent;
    @BindView(7234)
    ImageView ivFilterHistory;
    @BindView(7136)
    Group gpCurrent;
    @BindView(7137)
    Group gpHistory;
    @BindView(6913)
    CheckBox cbShowCancel;
    @BindView(8131)
    TextView tvInfo;
    @BindView(8149)
    TextView tvLiquidateAll;

    @BindView(7161)
    RelativeLayout header;
    /**
     * Compared in selectHistoryType to skip re-selecting the current category; initViewsAndEvents
     * resets it to the first tab's category for the mode.
     */
    private @ProfitLossContractHistoryType
    String historyType = "plan";

    private ContractHistoryFilterListener filterListener;
    /**
     * Only TYPE_CURRENT is tested anywhere in this class, so any other value is handled as history
     * mode.
     */
    private int filterType = ContractHistoryFragment.TYPE_CURRENT;

    /**
     * Acts only when the category changes: it recolors the tabs, hands the new category string to
     * the listener's onEndDateChanged, then stores it. Example: tapping tab 2 while "plan" is
     * active sends "profit_loss"; a second tap on tab 2 does nothing.
     */
    public void selectHistoryType(@ProfitLossContractHistoryType String handleResult) {
        if (!historyType.equals(handleResult)) {
            updateTabColors(handleResult);
            filterListener.onEndDateChanged(handleResult);
            historyType = handleResult;
        }
    }

    public void setFilterListener(ContractHistoryFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
        // Views are only usable once the fragment is set up, so labels are refreshed here only
        // when resumed; otherwise initViewsAndEvents applies the stored mode.
        if (isResumed()) {
            updateFilterLabels(this.filterType);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_contract_filters_new;
    }

    /**
     * Entries for the type dialog, copied into an ArrayList because showTypeFilter may remove one,
     * which the fixed-size list from Arrays.asList would reject.
     */
    List<String> contractTypeNames;

    @Override
    protected void initViewsAndEvents(View view) {
        updateFilterLabels(filterType);
        // The first tab means "plan" in current mode and "execute_plan" in history mode, so
        // historyType is set to match the first tab's category here.
        if (this.filterType == ContractHistoryFragment.TYPE_CURRENT) {
            historyType = "plan";
        } else {
            historyType = "execute_plan";
        }
        contractTypeNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.contractTypes)));
        contractIndex = 0;

        cbShowCancel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is told true when the box is unchecked and false when it is
                // checked.
                if (filterListener != null) {
                    filterListener.onNoticeVisibilityChanged(!isChecked);
                }
            }
        });

        tvContractFilter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while ClickGuard.isWithinInterval(500) returns true.
                if (ClickGuard.isWithinInterval(500))
                    return;
                // The first tab sends the same category that initViewsAndEvents chose for this
                // mode.
                if (filterType == ContractHistoryFragment.TYPE_CURRENT) {
                    selectHistoryType("plan");
                } else {

                    selectHistoryType("execute_plan");
                }

            }
        });
        tvContractFilter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isWithinInterval(500))
                    return;
                selectHistoryType("profit_loss");
            }
        });
        tvContractFilter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isWithinInterval(500))
                    return;
                selectHistoryType("planTrigger");
            }
        });

        tvLiquidateAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not involved; whichever EventBus subscriber handles
                // ContractHistoryCancelOrderEvent performs the action.
                EventBus.getDefault().post(new ContractHistoryCancelOrderEvent());
            }
        });
        tvFilterCurrent1.setText(getString(R.string.hyp_tiny_saas_contract) + ":");
        tvFilterHistory1.setText(getString(R.string.hyp_tiny_saas_contract) + ":");
    }

    /**
     * Switches which filter group is visible and what the first tab says; tabs 2 and 3 keep the
     * same labels in both modes.
     */
    private void updateFilterLabels(int filterType) {
        if (filterType == ContractHistoryFragment.TYPE_CURRENT) {
            tvContractFilter1.setText(getString(R.string.hyp_tiny_saas_limit_order));
            gpCurrent.setVisibility(View.VISIBLE);
            gpHistory.setVisibility(View.GONE);
        } else {
            tvContractFilter1.setText(getString(R.string.hyp_tiny_saas_market_price) + " | " + getString(R.string.hyp_tiny_saas_perpetual_LimitPriceLabel));
            gpCurrent.setVisibility(View.GONE);
            gpHistory.setVisibility(View.VISIBLE);
        }

        tvContractFilter2.setText(getString(R.string.hyp_tiny_saas_tpsl_name));
        tvContractFilter3.setText(getString(R.string.hyp_tiny_saas_plan_position));
    }


    /**
     * Gives the main theme color to exactly one tab and grey to the other two; "plan" and
     * "execute_plan" both map to tab 1, and any other string leaves the colors unchanged.
     */
    public void updateTabColors(@ProfitLossContractHistoryType String selected) {
        switch (selected) {
            case "plan":
            case "execute_plan":
                tvContractFilter1.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_main_theme));
                tvContractFilter2.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_888c95));
                tvContractFilter3.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_888c95));
                break;
            case "profit_loss":
                tvContractFilter1.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_888c95));
                tvContractFilter2.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_main_theme));
                tvContractFilter3.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_888c95));
                break;
            case "planTrigger":
                tvContractFilter1.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_888c95));
                tvContractFilter2.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_888c95));
                tvContractFilter3.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_main_theme));
                break;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it changes view visibility; an empty result hides the whole
     * header, a non-empty one shows it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadNothing(ContractOrderEmptyEvent event) {
        if (event.getEmpty()) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the value 0 changes showTypeFilter's list and index mapping; at its starting value -1
     * the full list and raw positions are used.
     */
    private int typeMode = -1;
    /**
     * Dialog position of the chosen contract, 0 meaning all; handed back to the dialog so it
     * reopens on the same row.
     */
    int contractIndex = 0;
    int typeIndex = 0;

    /**
     * Bound to both the current and the history contract rows; filterType decides which row's text
     * and arrow change.
     */
    @OnClick({7437, 7438})
    public void showContractFilter() {
        SelectContractDialog dialog = new SelectContractDialog();
        dialog.setSelect(contractIndex);
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                contractIndex = position;

                String contractName;
                // A coin shows its name with the daynight_333333_ffffff color and the regular
                // arrow; the all entry shows the hyp_tiny_saas_all string with the 888C95 color
                // and grey arrow.
                if (contractIndex != 0) {
                    // position 0 is the "all" entry, so coins start at index 1
                    List<LorravanCoinsConfig> coins = new ArrayList<>(CoinConfigManager.instance.getCoins());
                    // Example: position 3 reads coins.get(2), the third coin in the list from
                    // CoinConfigManager.
                    contractName = coins.get(contractIndex - 1).getName();
                    if (filterType == ContractHistoryFragment.TYPE_CURRENT) {
                        tvFilterCurrent2.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));

                        tvFilterCurrent2.setText(contractName);
                        ivFilterCurrent.setImageResource(R.drawable.hyp_tiny_saas_ic_triangle_down);
                    } else {
                        tvFilterHistory2.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));

                        tvFilterHistory2.setText(contractName);
                        ivFilterHistory.setImageResource(R.drawable.hyp_tiny_saas_ic_triangle_down);
                    }
                } else {
                    contractName = dialog.getList().get(0);

                    if (filterType == ContractHistoryFragment.TYPE_CURRENT) {
                        tvFilterCurrent2.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_daynight_888C95));

                        tvFilterCurrent2.setText(getResources().getString(R.string.hyp_tiny_saas_all));
                        ivFilterCurrent.setImageResource(R.drawable.hyp_tiny_saas_ic_triangle_down_888c95);
                    } else {
                        tvFilterHistory2.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_daynight_888C95));
                        tvFilterHistory2.setText(getResources().getString(R.string.hyp_tiny_saas_all));
                        ivFilterHistory.setImageResource(R.drawable.hyp_tiny_saas_ic_triangle_down_888c95);
                    }
                }

                if (filterListener != null) {
                    // The listener gets null for the all entry, so the label read from the dialog
                    // list is replaced before onStartDateChanged is called.
                    if (contractIndex == 0) {
                        contractName = null;
                    }
                    filterListener.onStartDateChanged(contractName);
                }
            }
        };
        dialog.setItemClickListener(itemClickListener);
        dialog.show(getChildFragmentManager(), "contract");
    }


    @OnClick(7273)
    public void showTimeFilter() {
        SelectDateRangeDialog dialog = new SelectDateRangeDialog();
        // Without a filter listener the dialog is shown with no date-select listener attached.
        if (filterListener != null) {
            dialog.setDateSelectListener(filterListener);
        }
        dialog.show(getChildFragmentManager(), "time");
    }


    public void showTypeFilter() {

        // The size check limits the removal to once per list, since the list holds three entries
        // afterwards.
        if (typeMode == 0 && contractTypeNames.size() == 4) {
            contractTypeNames.remove(1);
        }
        SelectContractTypeDialog dialog = new SelectContractTypeDialog();
        dialog.setData(contractTypeNames);
        dialog.setSelect(typeIndex);

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeIndex = position;
                tvFilterCurrent2.setText(contractTypeNames.get(position));
                if (filterListener != null) {
                    // account for the entry removed above in mode 0
                    int index = typeMode == 0 && position > 0 ? position + 1 : position;

                    // Example with typeMode 0: position 1 maps to index 2 and sends "plan";
                    // position 0 keeps index 0, matches no case and sends null.
                    String type = null;
                    switch (index) {
                        case 1:
                            type = "execute";
                            break;
                        case 2:
                            type = "plan";
                            break;
                        case 3:
                            type = "planTrigger";
                            break;
                    }
                    filterListener.onEndDateChanged(type);
                }
            }
        };


        dialog.setItemClickListener(itemClickListener);
        dialog.show(getChildFragmentManager(), "type");
    }

}
