package io.lorravan.contract.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.common.base.BasePresenter;

/**
 * 首页标签页基类：根布局可由预加载提前(异步)填充后交给 setRootView，之后 onCreateView 直接复用该视图。
 * 视图创建前后依次回调 onLoadStart/onPreLoadData 与 onPostLoadData/onLoadEnd。
 */
public abstract class AsyncInflateFragment<P extends BasePresenter> extends MvpBaseFragment<P> {

    /** Whether a root view inflated ahead of time is kept; otherwise the layout is inflated as usual. */
    public boolean useCache() {
        return false;
    }

    /** Receives the root view inflated ahead of time. */
    public void setRootView(@NonNull View rootView) {
        onInflateView(rootView);
    }

    /** Keeps the first pre-inflated view when the cache is used. */
    public void onInflateView(@NonNull View rootView) {
        if (view == null && useCache()) {
            view = rootView;
        }
    }

    public void onLoadStart() {
    }

    public void onLoadEnd() {
    }

    public void onPreLoadData() {
    }

    public void onPostLoadData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onLoadStart();
        onPreLoadData();
        super.onViewCreated(view, savedInstanceState);
        onPostLoadData();
        onLoadEnd();
    }
}
