package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;

/**
 * View used to define a success view with retry set
 * 获取数据成功
 */

public interface SuccessView extends MvpView, ErrorView {

    /**
     * Called once data has loaded; onRetry is inherited from ErrorView.
     */
    void success();
}
