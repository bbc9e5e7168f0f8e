/*
 * Adds a presenter to BaseActivity: once the base onCreate has bound views and run
 * initViewsAndEvents, createPresenter runs, then afterInitPresenter, then initData. onDestroy
 * detaches and drops the presenter before the base teardown, and showHttpMsg toasts only non-empty
 * messages.
 */
package io.lorravan.contract.common.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.MvpView;
import app.toast.ToastUtils;

/**
 * MVP的基类。
 */
public abstract class MvpBaseActivity<P extends BasePresenter> extends BaseActivity implements MvpView {

    //持有Presenter层的引用
    protected P mPresenter;

    //获取MVPPresenter对象
    protected abstract P createPresenter();

    //Presenter对象初始化之后执行的方法
    protected void afterInitPresenter() {

    }

    //findViewById的简写
    public <T extends View> T fv(int resID) {
        return findViewById(resID);
    }

    //初始化数据
    protected void initData(){

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after initViewsAndEvents, so mPresenter is still null inside that method.
        mPresenter = createPresenter();
        afterInitPresenter();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Activity销毁时，解除绑定。
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();

    }

    @Override
    public void showHttpMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

}
