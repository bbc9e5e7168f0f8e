/*
 * Hosts the filter bar of a contract-history page and turns the user's picks into filter values
 * for a ContractHistoryFilterListener. setPageType decides which controls are visible, and each
 * visible control opens a selection dialog. Contract picks map position 0 to null and later
 * positions to a coin config name. Type and position-type picks map list positions to fixed string
 * or integer codes. initViewsAndEvents applies the visibility flags and wires the cancel checkbox
 * only if showCancel is already true, so setPageType must run before the view is set up for those
 * to take effect.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.dialog.SelectDateRangeDialog;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.select.SelectContractDialog;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.select.SelectContractTypeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RouteName("合约历史-筛选器")
public class ContractFilterFragment extends BaseFragment {
    /**
     * Last picked positions, handed back to each dialog as its current selection when it reopens.
     */
    int contractIndex = 0;
    int typeIndex = 0;
    int posTypeIndex;
    List<String> posTypeOptions;
    /**
     * Kept as a mutable ArrayList because showTypeFilter removes an entry from it on page 0.
     */
    List<String> typeOptions;
    @BindView(R.id.tvContractFilter)
    TextView tvContractFilter;
    @BindView(R.id.tvTypeFilter)
    TextView tvTypeFilter;
    @BindView(R.id.tvPosTypeFilter)
    TextView tvPosTypeFilter;
    @BindView(R.id.ivTimeFilter)
    ImageView ivTimeFilter;
    @BindView(R.id.gpCancel)
    Group gpCancel;
    @BindView(R.id.cbShowCancel)
    CheckBox cbShowCancel;
    private boolean contractVisible = false;
    private boolean typeVisible = false;
    private boolean timeVisible = false;
    private boolean showCancel = false;
    private boolean posTypeVisible = false;
    /**
     * Stays -1 until setPageType runs, so the page-0 type rules in showTypeFilter and
     * onTypeSelected do not apply before then.
     */
    private int pageType = -1;
    private ContractHistoryFilterListener listener;

    /**
     * Hidden controls use GONE rather than INVISIBLE, so they take no space in the layout.
     */
    private void updateFilterVisibility() {
        this.tvContractFilter.setVisibility(this.contractVisible ? View.VISIBLE : View.GONE);
        this.tvTypeFilter.setVisibility(this.typeVisible ? View.VISIBLE : View.GONE);
        this.ivTimeFilter.setVisibility(this.timeVisible ? View.VISIBLE : View.GONE);
        this.gpCancel.setVisibility(this.showCancel ? View.VISIBLE : View.GONE);
        this.tvPosTypeFilter.setVisibility(this.posTypeVisible ? View.VISIBLE : View.GONE);
    }

    public void setListener(ContractHistoryFilterListener listener) {
        this.listener = listener;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
        // Flags are only ever set to true here, so calling this twice with different pages leaves
        // the union of both pages' controls visible.
        contractVisible = true;
        // For example, page 1 shows the contract, type and time filters plus the cancel group,
        // while page 2 shows the contract, position-type and time filters; values outside 0 to 5
        // throw.
        switch (pageType) {
            case 0:
                typeVisible = true;
                break;
            case 1:
                typeVisible = true;
                timeVisible = true;
                showCancel = true;
                break;
            case 2:
                posTypeVisible = true;
                timeVisible = true;
                break;
            case 3:
                timeVisible = true;
                break;
            case 4:
                timeVisible = true;
                break;
            case 5:
                timeVisible = true;
                break;
            default:
                throw new IllegalArgumentException("合约历史页面 page 参数错误");
        }
        // Outside the resumed state the flags are only stored, and initViewsAndEvents applies them
        // once the views exist.
        if (isResumed()) {
            updateFilterVisibility();
        }
    }

    public ContractFilterFragment() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_contract_filters;
    }


    @Override
    protected void initViewsAndEvents(final View contentView) {
        updateFilterVisibility();
        typeOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.contractTypes)));
        // Arrays.asList gives a fixed-size list; that is enough here because this list is only
        // read.
        posTypeOptions = Arrays.asList(getResources().getStringArray(R.array.contractPosTypes));

        contractIndex = 0;

        // The checkbox listener is attached only when showCancel was true at setup time, which
        // setPageType sets only for page 1.
        if (showCancel) {
            cbShowCancel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // showCancel is reused as the checkbox state: checking it sets the flag to
                    // false, and the listener receives false.
                    showCancel = !isChecked;
                    if (listener != null) {
                        listener.onNoticeVisibilityChanged(showCancel);
                    }
                }
            });
        }
    }

    @OnClick(R.id.tvContractFilter)
    public void showContractFilter() {
        final SelectContractDialog selectContractDialog = new SelectContractDialog();
        selectContractDialog.setSelect(contractIndex);
        selectContractDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                contractIndex = position;
                String name;
                // Position 0 is the dialog's own first entry; later positions index the coin
                // configs offset by one, so position 3 reads configs.get(2).
                if (position != 0) {
                    final List<LorravanCoinsConfig> configs = new ArrayList<>(CoinConfigManager.instance.getCoinsConfigs());
                    name = configs.get(position - 1).getName();
                } else {
                    name = selectContractDialog.getList().get(0);
                }
                tvContractFilter.setText(name);
                if (listener != null) {
                    // For position 0 the label shows the dialog's first entry, but the listener's
                    // onStartDateChanged receives null.
                    if (position == 0) {
                        name = null;
                    }
                    listener.onStartDateChanged(name);
                }
            }
        });
        selectContractDialog.show(getChildFragmentManager(), "contract");
    }

    @OnClick(R.id.tvTypeFilter)
    public void showTypeFilter() {
        // Dropping the second of four options on page 0 leaves three entries; the size check keeps
        // later openings from removing a further entry.
        if (pageType == 0 && typeOptions.size() == 4) {
            typeOptions.remove(1);
        }

        final SelectContractTypeDialog selectContractTypeDialog = new SelectContractTypeDialog();
        selectContractTypeDialog.setData(typeOptions);
        selectContractTypeDialog.setSelect(typeIndex);
        selectContractTypeDialog.setItemClickListener(this::onTypeSelected);

        selectContractTypeDialog.show(getChildFragmentManager(), "type");
    }

    private void onTypeSelected(final AdapterView<?> data, final View view, final int i, final long l) {
        typeIndex = i;
        tvTypeFilter.setText(typeOptions.get(i));
        if (listener != null) {
            String type = null;
            int finalI = i;
            // page 0 drops the second type option, so later positions shift by one
            if (pageType == 0 && i > 0) {
                finalI = i + 1;
            }
            // On page 0, picking position 1 gives finalI 2 and the code "plan"; any position that
            // maps above 3 leaves type null.
            switch (finalI) {
                case 0:
                    type = null;
                    break;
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
            listener.onEndDateChanged(type);
        }
    }

    @OnClick(R.id.tvPosTypeFilter)
    public void showPosTypeFilter() {
        final SelectContractTypeDialog selectContractTypeDialog = new SelectContractTypeDialog();
        selectContractTypeDialog.setData(posTypeOptions);
        selectContractTypeDialog.setSelect(posTypeIndex);
        selectContractTypeDialog.setItemClickListener(this::onPosTypeSelected);

        selectContractTypeDialog.show(getChildFragmentManager(), "posType");
    }

    private void onPosTypeSelected(final AdapterView<?> data, final View view, final int i, final long l) {
        posTypeIndex = i;
        tvPosTypeFilter.setText(posTypeOptions.get(i));
        if (listener != null) {
            Integer type = null;
            // Position 1 sends 0 and position 2 sends 1 to onTabSelected; position 0 and any other
            // position send null.
            switch (i) {
                case 0:
                    type = null;
                    break;
                case 1:
                    type = 0;
                    break;
                case 2:
                    type = 1;
                    break;
            }
            listener.onTabSelected(type);
        }
    }

    @OnClick(R.id.ivTimeFilter)
    public void showTimeFilter() {
        final SelectDateRangeDialog selectTimeDialog = new SelectDateRangeDialog();
        // Without a listener the date dialog still opens, but no one receives the chosen range.
        if (listener != null) {
            selectTimeDialog.setDateSelectListener(listener);
        }
        selectTimeDialog.show(getChildFragmentManager(), "time");
    }

}
