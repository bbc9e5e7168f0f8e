/*
 * Declares the two views of layout_home_component_function, a ViewPager2 pager and a
 * FunctionIndicator, plus a bindable title. It also provides static factories to inflate or bind
 * that layout. Overloads without a component look up DataBindingUtil's default and forward to the
 * ones that take it. Those call inflateInternal or ViewDataBinding.bind with this layout id. The
 * subclass assigns the views and implements setTitle.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import io.lorravan.contract.R;
import io.lorravan.contract.ui.activity.main.model.FunctionIndicator;

public abstract class LayoutHomeComponentFunctionBinding extends ViewDataBinding {
  @NonNull
  public final FunctionIndicator indicator;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Set by the subclass's setTitle and returned by getTitle. It is null until set.
   */
  @Bindable
  protected String mTitle;

  /**
   * Indicator comes first and pager second, and the subclass passes its slots in this order.
   */
  protected LayoutHomeComponentFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FunctionIndicator indicator, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static LayoutHomeComponentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeComponentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container.
    return ViewDataBinding.<LayoutHomeComponentFunctionBinding>inflateInternal(inflater, R.layout.layout_home_component_function, null, false, component);
  }

  @NonNull
  public static LayoutHomeComponentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeComponentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent given, attachToRoot decides whether the root is added to it.
    return ViewDataBinding.<LayoutHomeComponentFunctionBinding>inflateInternal(inflater, R.layout.layout_home_component_function, root, attachToRoot, component);
  }

  public static LayoutHomeComponentFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeComponentFunctionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found or created for a view inflated from this layout.
    return (LayoutHomeComponentFunctionBinding)bind(component, view, R.layout.layout_home_component_function);
  }
}
