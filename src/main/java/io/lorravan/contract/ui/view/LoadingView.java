package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;

/**
 * View used to define a loading state
 * 显示加载中
 */
public interface LoadingView extends MvpView {

    /**
     * Show or hide the loading view
     *
     * @param show : true to show the loading indicator, false to hide it
     */
    void setLoading(boolean show);
}
