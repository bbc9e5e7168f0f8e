/*
 * Callbacks driven by MarginTransferPresenter: parsed usable balances, and a transfer result of
 * true on success or false on a network failure.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;

public interface MarginTransferView extends MvpView {

    void showUsableBalances(LorravanUserUsableBalances lorravanUserUsableBalances);

    void onMarginTransferResult(Boolean result);

}
