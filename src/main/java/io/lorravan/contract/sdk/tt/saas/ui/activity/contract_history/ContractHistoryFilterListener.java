/*
 * Callback contract through which the contract-history filter UI reports start and end dates as
 * strings, a picked range as two Long values, tab selection, notice visibility, and the attachment
 * of either kind of filter fragment.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import io.lorravan.contract.common.dialog.SelectDateRangeDialog;

public interface ContractHistoryFilterListener extends SelectDateRangeDialog.DateSelectListener{
    void onStartDateChanged(String dateValue);

    void onEndDateChanged(String dateValue);

    void onTabSelected(Integer selectedTabIndex);

    void onFilterFragmentAttached(ContractFilterFragment contractFilterFragment);

    void onNoticeVisibilityChanged(boolean isVisible);

    @Override
    void onDateSelect(Long start, Long end);

    void onNewFilterFragmentAttached(ContractFilterNewFragment contractFilterNewFragment);
}
