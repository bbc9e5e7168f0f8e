/*
 * Holds a tab strip and a ViewPager2 from one inflated layout, with no data variables. The static
 * inflate overloads create the tree and this binding together, and bind wraps an existing tree.
 * The two public fields are the only access to the views.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.R;

/**
 * Binding for R.layout.layout_home_func_markets: market tabs over their pages.
 */
public abstract class LayoutHomeFuncMarketsBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Gets the tab layout and the pager from the Impl, in slots 1 and 2.
   */
  protected LayoutHomeFuncMarketsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LayoutHomeFuncMarketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This is the default-component path of the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeFuncMarketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Deprecated form that takes an explicit binding component and forwards it into
    // inflateInternal.
    return ViewDataBinding.<LayoutHomeFuncMarketsBinding>inflateInternal(inflater, R.layout.layout_home_func_markets, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeFuncMarketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeFuncMarketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Unattached inflate, with no parent to supply layout parameters.
    return ViewDataBinding.<LayoutHomeFuncMarketsBinding>inflateInternal(inflater, R.layout.layout_home_func_markets, null, false, component);
  }

  public static LayoutHomeFuncMarketsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeFuncMarketsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.layout_home_func_markets tree, because the result
    // is cast to this type.
    return (LayoutHomeFuncMarketsBinding)bind(component, view, R.layout.layout_home_func_markets);
  }
}
