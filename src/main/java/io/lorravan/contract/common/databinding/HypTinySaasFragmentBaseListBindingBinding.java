/*
 * Exposes the four views of the list layout as final fields of an abstract data-binding class: an
 * empty-state layout, a header frame, a recycler view and a swipe-refresh container. Every inflate
 * overload ends in inflateInternal with the hyp_tiny_saas_fragment_base_list_binding layout, and
 * the shorter overloads fill in the default binding component. The bind overloads attach to a view
 * that was already inflated from that same layout. HypTinySaasFragmentBaseListBindingBindingImpl
 * finds the views and passes them in through the protected constructor.
 */
package io.lorravan.contract.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.lorravan.contract.common.R;
import io.lorravan.contract.view.MEmptyLayout;

public abstract class HypTinySaasFragmentBaseListBindingBinding extends ViewDataBinding {
  @NonNull
  public final MEmptyLayout emptyLayout;

  @NonNull
  public final FrameLayout listHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout srRefresh;

  /**
   * The subclass passes 0 for _localFieldCount because this layout observes no fields; the four
   * views arrive already cast from its bindings array.
   */
  protected HypTinySaasFragmentBaseListBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MEmptyLayout emptyLayout, FrameLayout listHeader,
      RecyclerView recyclerView, SwipeRefreshLayout srRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.listHeader = listHeader;
    this.recyclerView = recyclerView;
    this.srRefresh = srRefresh;
  }

  @NonNull
  public static HypTinySaasFragmentBaseListBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, so the layout is inflated with a null parent and is
    // not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HypTinySaasFragmentBaseListBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HypTinySaasFragmentBaseListBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both overloads that take a parent route here, with the default component substituted when
    // the caller gives none.
    return ViewDataBinding.<HypTinySaasFragmentBaseListBindingBinding>inflateInternal(inflater, R.layout.hyp_tiny_saas_fragment_base_list_binding, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HypTinySaasFragmentBaseListBindingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HypTinySaasFragmentBaseListBindingBinding>inflateInternal(inflater, R.layout.hyp_tiny_saas_fragment_base_list_binding, null, false, component);
  }

  public static HypTinySaasFragmentBaseListBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HypTinySaasFragmentBaseListBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout; a view from another layout would
    // not yield this binding type.
    return (HypTinySaasFragmentBaseListBindingBinding)bind(component, view, R.layout.hyp_tiny_saas_fragment_base_list_binding);
  }
}
