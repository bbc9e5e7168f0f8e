package io.lorravan.contract.ui.activity.rmex_assets.withdrawal;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.WithdrawalInfoBean;

/**
 * Callbacks the presenter uses to hand the quota request's outcome back to the withdrawal screen.
 */
public interface WithdrawalView extends MvpView {
    void getWithdrawInfoSucess(WithdrawalInfoBean bean);
    void getWithdrawInfoFail();
}
