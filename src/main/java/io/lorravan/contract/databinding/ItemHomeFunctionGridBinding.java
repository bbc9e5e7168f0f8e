/*
 * Holds typed references to the icon, hot badge, new badge and name views of a home function grid
 * cell, plus the FunctionPair shown in that cell. It provides inflate and bind entry points for
 * R.layout.item_home_function_grid, using the default binding component when none is passed.
 * setItem is abstract, so updating the views from the pair is left to the subclass.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.FunctionPair;

public abstract class ItemHomeFunctionGridBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView hotBadgeView;

  @NonNull
  public final ImageView newBadgeView;

  @NonNull
  public final TextView nameView;

  /**
   * Null until setItem runs, and getItem returns the same reference that was stored.
   */
  @Bindable
  protected FunctionPair item;

  /**
   * The four view arguments are kept in the given order, and the subclass constructor picks each
   * one from its mapped view array.
   */
  protected ItemHomeFunctionGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ImageView hotBadgeView, ImageView newBadgeView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.hotBadgeView = hotBadgeView;
    this.newBadgeView = newBadgeView;
    this.nameView = nameView;
  }

  /**
   * An implementation stores the pair and marks the binding dirty, so badge visibility changes
   * only on the next binding pass.
   */
  public abstract void setItem(@Nullable FunctionPair item);

  @Nullable
  public FunctionPair getItem() {
    return item;
  }

  @NonNull
  public static ItemHomeFunctionGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeFunctionGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeFunctionGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeFunctionGridBinding>inflateInternal(inflater, R.layout.item_home_function_grid, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHomeFunctionGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and does not attach.
    return ViewDataBinding.<ItemHomeFunctionGridBinding>inflateInternal(inflater, R.layout.item_home_function_grid, null, false, component);
  }

  public static ItemHomeFunctionGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeFunctionGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.item_home_function_grid.
    return (ItemHomeFunctionGridBinding)bind(component, view, R.layout.item_home_function_grid);
  }
}
