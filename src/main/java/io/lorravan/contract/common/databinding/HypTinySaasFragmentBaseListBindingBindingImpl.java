/*
 * Concrete binding for the list layout: a static table gives each of four view ids a slot from 1
 * to 4, and slot 0 holds the root LinearLayout. The public constructor has mapBindings walk the
 * root into a five-slot array, and the private constructor casts each slot into the superclass
 * fields. The layout has no variables or expressions, so mDirtyFlags only records whether a rebind
 * is pending. invalidateAll sets it and requests a rebind; executeBindings clears it.
 */
package io.lorravan.contract.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.R;

public class HypTinySaasFragmentBaseListBindingBindingImpl extends HypTinySaasFragmentBaseListBindingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts, so mapBindings resolves only the ids listed below.
    sIncludes = null;
    // Each value is an index into the bindings array and must match the casts in the private
    // constructor; for example, sr_refresh maps to 2, which becomes srRefresh.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.listHeader, 1);
    sViewsWithIds.put(R.id.sr_refresh, 2);
    sViewsWithIds.put(R.id.emptyLayout, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public HypTinySaasFragmentBaseListBindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: one for the root and one for each of the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private HypTinySaasFragmentBaseListBindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (io.lorravan.contract.view.MEmptyLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root so that a later bind on the same view can find this binding.
    setRootTag(root);
    // Marks the binding dirty so that the first pending-bindings pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so every id and value is ignored and true is returned.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a change never marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Cleared under the same lock that invalidateAll uses, so hasPendingBindings reports false
      // after a pass.
      mDirtyFlags = 0;
    }
  }
}
