/*
 * Callbacks presenters use to show messages and toggle a loading dialog.
 */
package io.lorravan.contract.common.base;

/**
 * MVP - View层的基类。
 */
public interface MvpView {
    void showHttpMsg(String msg);

    void showDialogLoading();

    void hideDialogLoading();
}
