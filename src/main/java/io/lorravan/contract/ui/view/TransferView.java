/*
 * View contract with one call, carrying currency, amount and message strings.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;

public interface TransferView extends MvpView {



    void showTransferResult(String currency,String amount,String msg);


}
