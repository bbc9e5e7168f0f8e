/*
 * Gives typed access to the views of the activity_finance_vip_level layout. The inflate overloads
 * build a new view tree, and the bind overloads attach to an existing one. Every path ends in a
 * ViewDataBinding call carrying that layout id, which returns the concrete subclass holding the
 * header and frame views.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.CommonHeaderView;

public abstract class ActivityFinanceVipLevelBinding extends ViewDataBinding {
  @NonNull
  public final CommonHeaderView header;

  @NonNull
  public final FrameLayout flLayout;

  /**
   * The fields are final and set once here, so a binding never switches to other views; the
   * subclass passes in views it has already located.
   */
  protected ActivityFinanceVipLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonHeaderView header, FrameLayout flLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.flLayout = flLayout;
  }

  @NonNull
  public static ActivityFinanceVipLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // The shorter overloads supply DataBindingUtil.getDefaultComponent() and forward to the
    // deprecated component-taking forms, which do the work.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFinanceVipLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFinanceVipLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFinanceVipLevelBinding>inflateInternal(inflater, R.layout.activity_finance_vip_level, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFinanceVipLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<ActivityFinanceVipLevelBinding>inflateInternal(inflater, R.layout.activity_finance_vip_level, null, false, component);
  }

  public static ActivityFinanceVipLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFinanceVipLevelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from activity_finance_vip_level.
    return (ActivityFinanceVipLevelBinding)bind(component, view, R.layout.activity_finance_vip_level);
  }
}
