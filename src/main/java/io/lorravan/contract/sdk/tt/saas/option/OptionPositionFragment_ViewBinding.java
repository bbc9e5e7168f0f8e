/*
 * Binds an OptionPositionFragment's list, its two filter labels and the filter container to views
 * found under a source view, and clears those fields again on unbind. The constructor runs on the
 * UI thread once the layout exists, and unbind can succeed only once.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class OptionPositionFragment_ViewBinding implements Unbinder {
  private OptionPositionFragment target;

  @UiThread
  public OptionPositionFragment_ViewBinding(OptionPositionFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_filter_1 = Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'tv_filter_1'", TextView.class);
    target.tv_filter_2 = Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'tv_filter_2'", TextView.class);
    // layout_filter is kept as a plain View, so unlike the three typed lookups above no cast check
    // happens for it.
    target.layout_filter = Utils.findRequiredView(source, R.id.layout_filter, "field 'layout_filter'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionPositionFragment target = this.target;
    // Nulling target before clearing the fields makes a second unbind fail fast with
    // IllegalStateException instead of touching a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.tv_filter_1 = null;
    target.tv_filter_2 = null;
    target.layout_filter = null;
  }
}
