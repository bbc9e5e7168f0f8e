/*
 * View contract that shows a confirm dialog from currency, value and hint, then reports success or
 * failure.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;

public interface ConfirmView extends MvpView {


    void showConfirmDialog(String mCurrency,String value,String hint);

    void onConfirmSuccess();

    void onConfirmFailed();
}
