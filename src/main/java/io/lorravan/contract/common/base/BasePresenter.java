/*
 * Base presenter that keeps its view behind a SoftReference and an optional context, set only by
 * the two-argument constructor, behind a WeakReference. Callers reach the view through getView,
 * and the loading-dialog helpers forward to the view only while it is still reachable. detachView
 * nulls all four held fields.
 */
package io.lorravan.contract.common.base;

import android.app.Activity;
import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class BasePresenter<V extends MvpView> implements Presenter<V> {

    /**
     * View接口类型的软引用
     */
    public SoftReference<V> mvpView;

    public SwipeRefreshLayout refreshLayout;
    public Activity baseActivity;

    public WeakReference<Context> mContext;


    public BasePresenter() {}
    public BasePresenter(V mvpView) {
        attachView(mvpView);
    }
    public BasePresenter(Context context,V mvpView) {
        mContext =new WeakReference<>(context);
        attachView(mvpView);
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = new SoftReference<>(mvpView);
    }

    @Override
    public void detachView() {
        mContext = null;
        baseActivity = null;
        this.mvpView = null;
        refreshLayout=null;
    }

    /**
     * 获取View层接口对象
     *
     * @return MvpView
     */
    public V getView() {
        // Null both after detachView and once the garbage collector has cleared the soft
        // reference, so callers must check before use.
        return mvpView == null ? null : mvpView.get();
    }

    protected void hideLoadingDialog(){
        V view = getView();
        if (view != null) {
            view.hideDialogLoading();
        }
    }
    protected void showLoadingDialog(){
        V view = getView();
        if (view != null) {
            view.showDialogLoading();
        }
    }
}
