/*
 * Declares the view references and static factories for the layout_lower_level_data layout, and a
 * generated subclass fills the fields from the inflated tree. The inflate overloads create the
 * views from the layout resource, while bind wraps a view hierarchy that already exists. The
 * overloads without a component pass the default DataBindingComponent from DataBindingUtil, so
 * every path ends in ViewDataBinding.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.sdk.tt.saas.R;

public abstract class LayoutLowerLevelDataBinding extends ViewDataBinding {

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout listTitleLayout;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final TextView typeText;

  /**
   * Each reference is final and set once here, so it stays tied to the view found at construction;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected LayoutLowerLevelDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchIcon, LinearLayout listTitleLayout, LinearLayout sortLayout,
      LinearLayout titleLayout, TextView sortText, TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchIcon = searchIcon;
    this.listTitleLayout = listTitleLayout;
    this.sortLayout = sortLayout;
    this.titleLayout = titleLayout;
    this.sortText = sortText;
    this.typeText = typeText;
  }

  @NonNull
  public static LayoutLowerLevelDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLowerLevelDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToParent false, LayoutInflater has no parent to resolve the
    // root element's layout params against, and the caller must add the returned root view to a
    // container itself.
    return (LayoutLowerLevelDataBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_lower_level_data,
        null, false, bindingComponent);
  }

  @NonNull
  public static LayoutLowerLevelDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLowerLevelDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // When attachToParent is true the inflated views are added to parent; the cast relies on the
    // layout resource producing a binding of this type.
    return (LayoutLowerLevelDataBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_lower_level_data,
        parent, attachToParent, bindingComponent);
  }

  public static LayoutLowerLevelDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLowerLevelDataBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an existing view hierarchy instead of inflating one; the layout id tells data binding
    // which generated class to create for it.
    return (LayoutLowerLevelDataBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_lower_level_data);
  }
}
