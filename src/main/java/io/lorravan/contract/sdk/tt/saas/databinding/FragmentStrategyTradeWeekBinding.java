/*
 * Declares the typed binding for the strategy-trade-week layout, whose only exposed view is its
 * RecyclerView. Callers get an instance either by inflating the layout or by binding a root that
 * is already inflated. Each public overload without a component argument fetches DataBindingUtil's
 * default component and delegates to the deprecated overload that takes one, which hands the
 * layout id to ViewDataBinding. The concrete subclass supplies the RecyclerView through the
 * protected constructor, so the field is fixed once construction finishes.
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
 * Binding for R.layout.fragment_strategy_trade_week: the weekly best strategies list.
 */
public abstract class FragmentStrategyTradeWeekBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * FragmentStrategyTradeWeekBindingImpl passes 0.
   */
  protected FragmentStrategyTradeWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentStrategyTradeWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStrategyTradeWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStrategyTradeWeekBinding>inflateInternal(inflater, R.layout.fragment_strategy_trade_week, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStrategyTradeWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStrategyTradeWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached, and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<FragmentStrategyTradeWeekBinding>inflateInternal(inflater, R.layout.fragment_strategy_trade_week, null, false, component);
  }

  public static FragmentStrategyTradeWeekBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStrategyTradeWeekBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStrategyTradeWeekBinding)bind(component, view, R.layout.fragment_strategy_trade_week);
  }
}
