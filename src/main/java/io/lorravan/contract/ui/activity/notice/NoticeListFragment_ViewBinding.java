/*
 * Fills NoticeListFragment's four view fields from the given root and clears them again in unbind.
 * Each lookup fails if the id is absent or its view has another type. No click listeners are set
 * here; the fragment wires its own.
 */
package io.lorravan.contract.ui.activity.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.view.MEmptyLayout;
import io.lorravan.login.R;

public class NoticeListFragment_ViewBinding implements Unbinder {
    private NoticeListFragment target;

    @UiThread
    public NoticeListFragment_ViewBinding(NoticeListFragment target, View source) {
        this.target = target;

        // Every id resolves against io.lorravan.login.R, the only R class imported in this file.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", MEmptyLayout.class);
        target.chv = Utils.findRequiredViewAsType(source, R.id.chv, "field 'chv'", CommonHeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeListFragment target = this.target;
        // unbind works once; a repeat call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.chv = null;
    }
}
