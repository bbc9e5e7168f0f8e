/*
 * Callbacks that deliver a page with its total, a bare item list, or a load failure whose error
 * may be null.
 */
package io.lorravan.contract.base;

import androidx.annotation.Nullable;

import paging.PageData;

import io.lorravan.contract.common.base.MvpView;

import java.util.List;

public interface PagedListView<T> extends MvpView {
    void onPageLoaded(PageData<T> page);

    void onLoadError(@Nullable Throwable e);

    void onLoadSuccess(List<T> datas);
}
