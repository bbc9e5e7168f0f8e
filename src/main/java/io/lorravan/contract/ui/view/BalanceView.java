/*
 * View contract that receives usable and full user balances, a loading toggle, an empty signal and
 * a TransferEvent; getUserBalances takes the balances and returns nothing.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.ui.fragment.asset.TransferEvent;

public interface BalanceView extends MvpView {
    void showBalanceLoading(boolean show);

    void showUsableBalances(LorravanUserUsableBalances lorravanUserUsableBalances);

    void getUserBalances(LorravanUserBalances lorravanUserBalances);

    void showBalanceEmpty();

    void showAssetFragment(TransferEvent transferEvent);
}
