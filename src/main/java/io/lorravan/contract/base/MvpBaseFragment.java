/*
 * Adds a presenter and a loading dialog to BaseFragment. createPresenter is called from
 * initViewsAndEvents, which BaseFragment runs in onViewCreated, and the presenter is detached in
 * onDestroy. The dialog is built in onCreate from mContext, which onAttach has already set.
 */
package io.lorravan.contract.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import app.toast.ToastUtils;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.base.widget.LoadingDialog;

public abstract class MvpBaseFragment<P extends BasePresenter> extends BaseFragment implements MvpView {
    protected P presenter;

    @Override
    public void showHttpMsg(String msg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(msg)) ToastUtils.showShort(msg);
    }

    public void showAlert(String title, String content, boolean isCancelCanTouchOutSize) {
        AppRuntime.Companion.getInstance().showAlert(requireContext(), title, content, isCancelCanTouchOutSize);
    }

    @Override
    @SuppressLint("SuspiciousIndentation")
    public void hideDialogLoading() {
        // Does nothing once the fragment is no longer added.
        if (!isAdded()) return;
        loadingDialog.dismissSafely();
    }

    protected void onPreLoad() {

    }

    public void onPostLoad() {

    }

    protected abstract P createPresenter();

    /**
     * Overrides must call super, or presenter stays null.
     */
    @CallSuper
    @Override
    protected void initViewsAndEvents(View view) {
        presenter = createPresenter();
    }

    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.createForContext(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if the view was never created.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showDialogLoading() {
        // The dialog is not shown while detached or when it is already showing.
        if (!isAdded()) return;
            if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.showSafely();
        }
    }
}
