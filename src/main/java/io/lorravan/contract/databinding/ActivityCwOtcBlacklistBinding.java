/*
 * Declares the binding for the OTC blacklist layout activity_cw_otc_blacklist. It exposes the
 * header view as a field, plus one bindable blacklist item whose setter is abstract for a subclass
 * to implement. The static inflate and bind methods create or attach an instance. The item is then
 * set through setItem and read back through getItem.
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

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.BlacklistItem;
import io.lorravan.contract.view.CommonHeaderView;

public abstract class ActivityCwOtcBlacklistBinding extends ViewDataBinding {

  @Bindable
  protected BlacklistItem mItem;

  @NonNull
  public final CommonHeaderView header;

  /**
   * Only the header view is passed in, and _localFieldCount goes straight to ViewDataBinding,
   * which uses it to size its observable-field tracking.
   */
  protected ActivityCwOtcBlacklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonHeaderView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  public abstract void setItem(@Nullable BlacklistItem mItem);

  @Nullable
  public BlacklistItem getItem() {
    return mItem;
  }

  /**
   * The overloads without a component supply the default binding component, so every path reaches
   * inflateInternal with the blacklist layout.
   */
  @NonNull
  public static ActivityCwOtcBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCwOtcBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCwOtcBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCwOtcBlacklistBinding>inflateInternal(inflater, R.layout.activity_cw_otc_blacklist, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCwOtcBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCwOtcBlacklistBinding>inflateInternal(inflater, R.layout.activity_cw_otc_blacklist, root, attachToRoot, component);
  }

  public static ActivityCwOtcBlacklistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast, so the view must come from activity_cw_otc_blacklist.
   */
  @Deprecated
  public static ActivityCwOtcBlacklistBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCwOtcBlacklistBinding)bind(component, view, R.layout.activity_cw_otc_blacklist);
  }
}
