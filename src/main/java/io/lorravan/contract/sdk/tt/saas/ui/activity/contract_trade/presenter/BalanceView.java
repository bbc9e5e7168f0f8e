/*
 * Callbacks a balance screen implements, for usable balances, the position model as an int, and
 * the full user balances.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;

public interface BalanceView extends MvpView {

    void showUsableBalances(LorravanUserUsableBalances lorravanUserUsableBalances);

    void showPositionModel(int model);

    void getUserBalances(LorravanUserBalances lorravanUserBalances);
}
