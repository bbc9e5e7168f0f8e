/*
 * Callbacks driven by OrderPresenter: usable balances from loadAccountInfo, and onOrderPlaced
 * after a successful open request.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;

public interface OrderView extends MvpView {

    void showUsableBalances(LorravanUserUsableBalances lorravanUserUsableBalances);

    void onOrderPlaced();
}
