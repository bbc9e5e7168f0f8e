/*
 * Declares the binding for one C2C order row. It holds final references to the row's text views,
 * the chat container and the unread marker, plus the order bean that a subclass pushes into those
 * views through setOrderDetail. The static inflate overloads call ViewDataBinding.inflateInternal
 * with the item_c2c_order layout, and the bind overloads attach to a view already inflated from
 * that layout. When no component is given, both use DataBindingUtil's default component.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;

public abstract class ItemC2cOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView coinNameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView orderTypeText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final View unreadDot;

  /**
   * The bean passed to the last setOrderDetail call, returned by getOrderDetail and read by the
   * subclass on every rebind. It is null until a bean is set.
   */
  @Bindable
  protected OTCOrderDetailBean orderDetail;

  /**
   * Takes views the subclass has already found in the layout and only stores them.
   * _localFieldCount goes to ViewDataBinding, which uses it to size its observed-field tracking.
   */
  protected ItemC2cOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appNameText, TextView coinNameText, TextView priceText, TextView amountText,
      TextView orderTypeText, TextView stateText, TextView timeText, TextView totalText,
      LinearLayout chatLayout, View unreadDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appNameText = appNameText;
    this.coinNameText = coinNameText;
    this.priceText = priceText;
    this.amountText = amountText;
    this.orderTypeText = orderTypeText;
    this.stateText = stateText;
    this.timeText = timeText;
    this.totalText = totalText;
    this.chatLayout = chatLayout;
    this.unreadDot = unreadDot;
  }

  public abstract void setOrderDetail(@Nullable OTCOrderDetailBean orderDetail);

  @Nullable
  public OTCOrderDetailBean getOrderDetail() {
    return orderDetail;
  }

  @NonNull
  public static ItemC2cOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemC2cOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemC2cOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which layout to inflate and lets it return the binding
    // type registered for that layout, which is then typed as this class.
    return ViewDataBinding.<ItemC2cOrderBinding>inflateInternal(inflater, R.layout.item_c2c_order, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemC2cOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemC2cOrderBinding>inflateInternal(inflater, R.layout.item_c2c_order, null, false, component);
  }

  public static ItemC2cOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemC2cOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding by the layout id, so the cast holds only for a view inflated from
    // item_c2c_order.
    return (ItemC2cOrderBinding)bind(component, view, R.layout.item_c2c_order);
  }
}
