/*
 * Puts the view with id recycler_view under the given root into the fragment's field, and clears
 * that field on unbind.
 */
package io.lorravan.contract.ui.fragment.asset;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.login.R;

public class AssetOptionPosFragment_ViewBinding implements Unbinder {
  private AssetOptionPosFragment fragment;

  @UiThread
  public AssetOptionPosFragment_ViewBinding(AssetOptionPosFragment fragment, View source) {
    this.fragment = fragment;
    // Throws if the id is absent or the view is not a RecyclerView; the message names the field.
    fragment.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AssetOptionPosFragment fragment = this.fragment;
    // The reference is nulled on the first unbind, so a second call throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.recycler_view = null;
  }
}
