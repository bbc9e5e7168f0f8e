/*
 * Serves as a typed view holder for a layout of seven views and no data variables: an arrow image,
 * two radio buttons, two RecyclerViews, a radio group and a title. The inflate overloads create
 * the tree and the binding together, and bind wraps an existing tree. Callers reach the views only
 * through the public final fields, since the class declares no setters and no @Bindable state.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.R;

/**
 * Binding for R.layout.layout_home_component_superman: the home card with the copy-trading and
 * AI strategy tabs and their lists.
 */
public abstract class LayoutHomeComponentSupermanBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final RadioButton rbAiFunc;

  @NonNull
  public final RadioButton rbFollow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewAI;

  @NonNull
  public final RadioGroup rgTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Receives the views in slot order 1 to 7 from the Impl constructor; the root, slot 0, is kept
   * by the Impl instead.
   */
  protected LayoutHomeComponentSupermanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRightArrow,
      RadioButton rbAiFunc,
      RadioButton rbFollow,
      RecyclerView recyclerView,
      RecyclerView recyclerViewAI,
      RadioGroup rgTitle,
      TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRightArrow = ivRightArrow;
    this.rbAiFunc = rbAiFunc;
    this.rbFollow = rbFollow;
    this.recyclerView = recyclerView;
    this.recyclerViewAI = recyclerViewAI;
    this.rgTitle = rgTitle;
    this.textTitle = textTitle;
  }

  @NonNull
  public static LayoutHomeComponentSupermanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeComponentSupermanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal goes through DataBindingUtil, and the binding it creates for this layout id
    // is cast to this type.
    return ViewDataBinding.<LayoutHomeComponentSupermanBinding>inflateInternal(inflater, R.layout.layout_home_component_superman, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeComponentSupermanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeComponentSupermanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and attachToRoot false return the tree unattached and without parent layout
    // parameters.
    return ViewDataBinding.<LayoutHomeComponentSupermanBinding>inflateInternal(inflater, R.layout.layout_home_component_superman, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.layout_home_component_superman, using the default
   * component.
   */
  public static LayoutHomeComponentSupermanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeComponentSupermanBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutHomeComponentSupermanBinding)bind(component, view, R.layout.layout_home_component_superman);
  }
}
