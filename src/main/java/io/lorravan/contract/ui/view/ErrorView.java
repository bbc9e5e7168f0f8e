/*
 * Plain interface, not an MvpView; SuccessView combines it with MvpView.
 */
package io.lorravan.contract.ui.view;

/**
 * 可重新获取数据
 */

public interface ErrorView {

    void onRetry();
}
