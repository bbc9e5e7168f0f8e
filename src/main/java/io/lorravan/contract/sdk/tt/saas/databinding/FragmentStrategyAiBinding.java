/*
 * Declares the binding for the fragment_strategy_ai layout. It exposes a RecyclerView and four
 * TextViews as final fields and holds a StrategyAIViewModel as its bindable variable. The static
 * inflate and bind methods end in ViewDataBinding helpers called with this layout id, falling back
 * to the default component. A concrete subclass implements setViewModel.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyAIViewModel;

public abstract class FragmentStrategyAiBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewRi;

  @NonNull
  public final TextView textViewRiZhou;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewYueBan;

  @NonNull
  public final TextView textViewYue;

  @Bindable
  protected StrategyAIViewModel mViewModel;

  /**
   * The views arrive in the order recyclerView, textViewRi, textViewYueBan, textViewYue,
   * textViewRiZhou, which differs from the field order above. A subclass must pass its casts in
   * this parameter order, or the fields point at the wrong views.
   */
  protected FragmentStrategyAiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView textViewRi, TextView textViewYueBan, TextView textViewYue,
      TextView textViewRiZhou) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.textViewRi = textViewRi;
    this.textViewYueBan = textViewYueBan;
    this.textViewYue = textViewYue;
    this.textViewRiZhou = textViewRiZhou;
  }

  @NonNull
  public static FragmentStrategyAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStrategyAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, and root may supply layout
    // parameters either way.
    return ViewDataBinding.<FragmentStrategyAiBinding>inflateInternal(inflater, R.layout.fragment_strategy_ai, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStrategyAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStrategyAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStrategyAiBinding>inflateInternal(inflater, R.layout.fragment_strategy_ai, null, false, component);
  }

  /**
   * Binds to a view that is already inflated, and the cast only holds for a view from this layout.
   */
  public static FragmentStrategyAiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStrategyAiBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStrategyAiBinding)bind(component, view, R.layout.fragment_strategy_ai);
  }

  @Nullable
  public StrategyAIViewModel getViewModel() {
    // Returns the last stored view model, or null if none has been stored.
    return mViewModel;
  }

  /**
   * Abstract so the concrete binding decides how a new view model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable StrategyAIViewModel viewModel);
}
