/*
 * Looks up three views of a list screen in the fragment's view and stores them in the fragment's
 * fields, then clears those fields again; once unbind has run, the fragment's refreshLayout,
 * recyclerView and emptyLayout are null.
 */
package io.lorravan.contract.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.common.R;
import io.lorravan.contract.view.MEmptyLayout;

/**
 * Binds BaseListFragment's view fields (the ButterKnife form; subclasses' bindings extend it).
 */
public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or its view is not of the named class,
    // and the quoted field name goes into that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", MEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // Because target is cleared first, a second unbind throws; a subclass binding that overrides
    // unbind must call this one (CallSuper).
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
