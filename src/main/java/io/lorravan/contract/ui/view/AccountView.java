/*
 * View contract that receives an AccountInfo to show and a notice as a plain message string.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.AccountInfo;

public interface AccountView extends MvpView{


    void showAccount(AccountInfo accountInfo);

    void showAccountNotice(String message);
}
