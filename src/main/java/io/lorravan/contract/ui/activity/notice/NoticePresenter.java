/*
 * Passes a Context and a PagedListView of NoticeBean up to BasePresenter, which receives both from
 * the constructor.
 */
package io.lorravan.contract.ui.activity.notice;

import android.content.Context;

import io.lorravan.contract.base.PagedListView;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.NoticeBean;

public class NoticePresenter extends BasePresenter<PagedListView<NoticeBean>> {

    public NoticePresenter(Context context, PagedListView<NoticeBean> pagedListView) {
        super(context, pagedListView);
    }

    public void select(int id) {
    }
}
