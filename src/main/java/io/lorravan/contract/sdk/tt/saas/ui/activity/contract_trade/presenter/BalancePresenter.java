/*
 * Presenter for BalanceView that only attaches the view and stores the activity; it sends no
 * requests of its own.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter;

import android.app.Activity;

import io.lorravan.contract.common.base.BasePresenter;

public class BalancePresenter extends BasePresenter<BalanceView> {

    public BalancePresenter(BalanceView mvpView, Activity baseActivity) {
        attachView(mvpView);
        this.baseActivity = baseActivity;
    }
}
