/*
 * Binds OptionDealFragment's recycler_view from the given root view and nulls it on unbind.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class OptionDealFragment_ViewBinding implements Unbinder {
  private OptionDealFragment target;

  @UiThread
  public OptionDealFragment_ViewBinding(OptionDealFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionDealFragment target = this.target;
    // Throws on a second unbind, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
