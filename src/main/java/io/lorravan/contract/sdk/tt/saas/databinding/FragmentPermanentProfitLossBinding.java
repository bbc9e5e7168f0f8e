/*
 * Abstract binding for the permanent profit/loss layout that exposes one RecyclerView field, set
 * once by the constructor. The overloads without a component forward to their component-taking
 * versions with DataBindingUtil's default component. Those versions call inflateInternal with this
 * layout's resource ID, or look up the binding for an already inflated view.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.sdk.tt.saas.R;

/**
 * Binding for R.layout.fragment_permanent_profit_loss: the list of take-profit/stop-loss orders.
 */
public abstract class FragmentPermanentProfitLossBinding extends ViewDataBinding {
  /**
   * Public final and non-null, so callers can attach an adapter once the binding exists.
   */
  @NonNull
  public final RecyclerView rvPermanentProfitLoss;

  /**
   * The subclass supplies the RecyclerView it cast from its mapped bindings array.
   */
  protected FragmentPermanentProfitLossBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvPermanentProfitLoss) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPermanentProfitLoss = rvPermanentProfitLoss;
  }

  @NonNull
  public static FragmentPermanentProfitLossBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermanentProfitLossBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A null root with attachToRoot false leaves the tree detached, as in the overload below.
    return ViewDataBinding.<FragmentPermanentProfitLossBinding>inflateInternal(inflater, R.layout.fragment_permanent_profit_loss, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPermanentProfitLossBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermanentProfitLossBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPermanentProfitLossBinding>inflateInternal(inflater, R.layout.fragment_permanent_profit_loss, null, false, component);
  }

  public static FragmentPermanentProfitLossBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPermanentProfitLossBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the generic binding for view cast to this type.
    return (FragmentPermanentProfitLossBinding)bind(component, view, R.layout.fragment_permanent_profit_loss);
  }
}
