/*
 * Declares the binding for the fragment_strategy_trade layout: public final references to its
 * views, plus three bindable variables. Those variables are a FragmentManager, a Context and a
 * StrategyTradeViewModel. The setters are abstract and left to a subclass, while the getters
 * return the stored fields. The static inflate overloads build a new view hierarchy from the
 * layout, and the bind overloads attach a binding to a view that already exists.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyTradeViewModel;

public abstract class FragmentStrategyTradeBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView imageViewOne;

  @NonNull
  public final ImageView imageViewTwo;

  @NonNull
  public final ImageView imageViewThree;

  @NonNull
  public final TextView textViewOne;

  @NonNull
  public final TextView textViewTwo;

  @NonNull
  public final TextView textViewThree;

  @NonNull
  public final TextView textViewFour;

  @NonNull
  public final TextView textViewFive;

  @NonNull
  public final TextView textViewSix;

  @NonNull
  public final TextView textViewSeven;

  @NonNull
  public final TextView textViewEight;

  @NonNull
  public final TextView textViewNine;

  @NonNull
  public final TextView textViewTen;

  @NonNull
  public final View viewDivider;

  /**
   * The three bindable fields are written by the subclass setters and stay null until a setter is
   * called. Each getter returns the stored value as it is.
   */
  @Bindable
  protected FragmentManager mFragmentManager;

  @Bindable
  protected Context mContext;

  @Bindable
  protected StrategyTradeViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its table of observable registrations.
   * The view arguments are stored unchanged in the final fields.
   */
  protected FragmentStrategyTradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, FrameLayout frameLayout,
      HorizontalScrollView horizontalScrollView, ImageView imageViewOne, ImageView imageViewTwo,
      ImageView imageViewThree, TextView textViewOne, TextView textViewTwo, TextView textViewThree,
      TextView textViewFour, TextView textViewFive, TextView textViewSix, TextView textViewSeven,
      TextView textViewEight, TextView textViewNine, TextView textViewTen, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.frameLayout = frameLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.imageViewOne = imageViewOne;
    this.imageViewTwo = imageViewTwo;
    this.imageViewThree = imageViewThree;
    this.textViewOne = textViewOne;
    this.textViewTwo = textViewTwo;
    this.textViewThree = textViewThree;
    this.textViewFour = textViewFour;
    this.textViewFive = textViewFive;
    this.textViewSix = textViewSix;
    this.textViewSeven = textViewSeven;
    this.textViewEight = textViewEight;
    this.textViewNine = textViewNine;
    this.textViewTen = textViewTen;
    this.viewDivider = viewDivider;
  }

  /**
   * Each abstract setter is expected to store its value in the matching protected field, which the
   * getter then returns.
   */
  public abstract void setFragmentManager(@Nullable FragmentManager fragmentManager);

  @Nullable
  public FragmentManager getFragmentManager() {
    return mFragmentManager;
  }

  public abstract void setContext(@Nullable Context context);

  @Nullable
  public Context getContext() {
    return mContext;
  }

  public abstract void setViewModel(@Nullable StrategyTradeViewModel viewModel);

  @Nullable
  public StrategyTradeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStrategyTradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component. The binding has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStrategyTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the inflated root stays detached.
    return ViewDataBinding.<FragmentStrategyTradeBinding>inflateInternal(inflater, R.layout.fragment_strategy_trade, null, false, component);
  }

  @NonNull
  public static FragmentStrategyTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so root and attachToRoot
    // are passed to inflateInternal unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStrategyTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStrategyTradeBinding>inflateInternal(inflater, R.layout.fragment_strategy_trade, root, attachToRoot, component);
  }

  public static FragmentStrategyTradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStrategyTradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_strategy_trade. The result of the generic
    // bind is cast to this type.
    return (FragmentStrategyTradeBinding)bind(component, view, R.layout.fragment_strategy_trade);
  }
}
