/*
 * Callbacks that the trade presenter uses to hand balances, the switched position mode and usable
 * balances back to its screen.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;

public interface ContractTradeView extends MvpView {

    void getUserBalances(LorravanUserBalances entity);
    void onPositionModeSwitched(int mode);
    void showUsableBalances(LorravanUserUsableBalances balances);

}
