/*
 * Callbacks for a screen that shows plan positions and usable balances, and that is told when a
 * plan load finishes or plans are cleared.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.LorravanPlanPositions;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;

public interface PlanPositionView extends MvpView {
    void showPlanPositions(LorravanPlanPositions datas);
    void showUsableBalances(LorravanUserUsableBalances balances);
    void onPlanLoadDone();
    void onPlanCleared();
}
