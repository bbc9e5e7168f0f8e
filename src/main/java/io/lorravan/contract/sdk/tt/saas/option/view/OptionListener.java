/*
 * Callback a host implements to learn when an option row is selected or clicked.
 */
package io.lorravan.contract.sdk.tt.saas.option.view;

import io.lorravan.contract.common.bean.all.OptionBean;

public interface OptionListener {
    void onOptionSelect(OptionBean optionBeans);
    void onOptionClick(OptionBean optionBean);
}
