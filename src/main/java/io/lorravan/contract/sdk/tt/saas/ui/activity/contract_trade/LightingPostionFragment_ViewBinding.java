/*
 * Binds the RecyclerView of the position fragment from its root view and clears that reference on
 * unbind; the header views are looked up elsewhere.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class LightingPostionFragment_ViewBinding implements Unbinder {
  private LightingPostionFragment target;

  @UiThread
  public LightingPostionFragment_ViewBinding(LightingPostionFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed R.id.recyclerView view makes this lookup fail during binding, not
    // later during use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightingPostionFragment target = this.target;
    // The target becomes null after the first unbind, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
