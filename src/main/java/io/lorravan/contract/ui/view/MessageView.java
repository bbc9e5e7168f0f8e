package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;

/**
 * View used to show human messages to the user
 * 显示消息
 */

public interface MessageView extends MvpView {

    void showMessage(String message);


    /**
     * Hides whatever showMessage displayed.
     */
    void dismissMessage();

}
