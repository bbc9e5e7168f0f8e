/*
 * Holds typed references to the four text views of the blacklist row layout and to the
 * BlacklistItem currently shown in that row. It also provides the entry points that inflate the
 * layout or attach to an existing view. Every inflate and bind overload ends in a call that names
 * R.layout.item_cw_otc_blacklist, and uses the default binding component when the caller gives
 * none. The subclass copies item fields into the views.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.BlacklistItem;

public abstract class ItemCwOtcBlacklistBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView initialText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView removeText;

  /**
   * Changed only through setItem in the subclass, and getItem returns it unchanged, so it stays
   * null until a row is first bound.
   */
  @Bindable
  protected BlacklistItem item;

  protected ItemCwOtcBlacklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, TextView initialText, TextView nameText, TextView removeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.initialText = initialText;
    this.nameText = nameText;
    this.removeText = removeText;
  }

  /**
   * An implementation stores the item and schedules a rebind, so the views change on the next
   * binding pass rather than during this call.
   */
  public abstract void setItem(@Nullable BlacklistItem item);

  @Nullable
  public BlacklistItem getItem() {
    return item;
  }

  @NonNull
  public static ItemCwOtcBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCwOtcBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCwOtcBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCwOtcBlacklistBinding>inflateInternal(inflater, R.layout.item_cw_otc_blacklist, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCwOtcBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is inflated without a parent and is not attached
    // anywhere.
    return ViewDataBinding.<ItemCwOtcBlacklistBinding>inflateInternal(inflater, R.layout.item_cw_otc_blacklist, null, false, component);
  }

  public static ItemCwOtcBlacklistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCwOtcBlacklistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.item_cw_otc_blacklist.
    return (ItemCwOtcBlacklistBinding)bind(component, view, R.layout.item_cw_otc_blacklist);
  }
}
