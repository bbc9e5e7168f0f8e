/*
 * Declares the four views of layout_home_component_mian_coin: a horizontal scroll view, left and
 * right linear layouts, and a coin count text. It also provides static factories to inflate that
 * layout or bind to a view already inflated from it, and declares no bindable variable. Overloads
 * that omit a component fetch DataBindingUtil's default component and forward to the overload that
 * takes one. That overload calls inflateInternal or ViewDataBinding.bind with this layout id.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;

public abstract class LayoutHomeComponentMianCoinBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView scrollCoins;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final TextView tvCoinCount;

  /**
   * Stores each view once. The fields are final, so a binding always refers to the views of one
   * inflated layout.
   */
  protected LayoutHomeComponentMianCoinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HorizontalScrollView scrollCoins, LinearLayout layoutLeft,
      LinearLayout layoutRight, TextView tvCoinCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollCoins = scrollCoins;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.tvCoinCount = tvCoinCount;
  }

  @NonNull
  public static LayoutHomeComponentMianCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeComponentMianCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root is returned unattached.
    return ViewDataBinding.<LayoutHomeComponentMianCoinBinding>inflateInternal(inflater, R.layout.layout_home_component_mian_coin, null, false, component);
  }

  @NonNull
  public static LayoutHomeComponentMianCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeComponentMianCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent, attachToRoot decides whether the root is added to it. The parent is also used
    // to build the root's layout params.
    return ViewDataBinding.<LayoutHomeComponentMianCoinBinding>inflateInternal(inflater, R.layout.layout_home_component_mian_coin, root, attachToRoot, component);
  }

  public static LayoutHomeComponentMianCoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeComponentMianCoinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for the given view and casts it to this type.
    return (LayoutHomeComponentMianCoinBinding)bind(component, view, R.layout.layout_home_component_mian_coin);
  }
}
