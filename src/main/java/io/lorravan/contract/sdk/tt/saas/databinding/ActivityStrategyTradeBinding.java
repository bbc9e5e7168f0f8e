/*
 * Abstract binding for the strategy trade layout that exposes seven views as public final fields,
 * set once by the constructor. The overloads without a component forward to the component-taking
 * versions with DataBindingUtil's default component. Those versions inflate this layout through
 * inflateInternal, or bind an already inflated view through the generic bind lookup. There are no
 * variables, so all state lives in the view references.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.sdk.tt.saas.R;

/**
 * Binding for R.layout.activity_strategy_trade: title bar, fragment container and the bottom strategy tabs.
 */
public abstract class ActivityStrategyTradeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStrategyFeature;

  @NonNull
  public final LinearLayout llStrategyTitle;

  @NonNull
  public final LinearLayout radioGroupLayout;

  /**
   * This is the layout's root view, so the subclass fills it from slot 0 instead of keeping a
   * separate root field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView strategyBack;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final TextView titleText;

  /**
   * The argument order must match the casts in the subclass constructor. Swapping two views of the
   * same type, such as the two LinearLayouts or the two ImageViews, would still compile but wire
   * each field to the other view.
   */
  protected ActivityStrategyTradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivStrategyFeature,
      LinearLayout llStrategyTitle,
      LinearLayout radioGroupLayout,
      ConstraintLayout rootLayout,
      ImageView strategyBack,
      RadioGroup tabGroup,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStrategyFeature = ivStrategyFeature;
    this.llStrategyTitle = llStrategyTitle;
    this.radioGroupLayout = radioGroupLayout;
    this.rootLayout = rootLayout;
    this.strategyBack = strategyBack;
    this.tabGroup = tabGroup;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityStrategyTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStrategyTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStrategyTradeBinding>inflateInternal(inflater, R.layout.activity_strategy_trade, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStrategyTradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters from the XML are
    // not applied by a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStrategyTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityStrategyTradeBinding>inflateInternal(inflater, R.layout.activity_strategy_trade, null, false, component);
  }

  public static ActivityStrategyTradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStrategyTradeBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the generic binding cast to this type. The view is expected to be the root of an
    // inflated activity_strategy_trade layout.
    return (ActivityStrategyTradeBinding)bind(component, view, R.layout.activity_strategy_trade);
  }
}
