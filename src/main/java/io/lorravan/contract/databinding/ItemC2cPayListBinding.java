/*
 * Declares the binding for one payment-method row. It holds the row's check, delete, edit and
 * payment icons, its account, bank and user-name text views, and a bindable PaymentBean that a
 * subclass pushes into the views through setPaymentInfo. The inflate overloads create views from
 * item_c2c_pay_list via ViewDataBinding.inflateInternal, and the bind overloads wrap a view
 * already inflated from that layout. Both use DataBindingUtil's default component when none is
 * given.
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
import io.lorravan.contract.common.bean.otc.PaymentBean;

public abstract class ItemC2cPayListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView payIcon;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView bankText;

  @NonNull
  public final TextView userNameText;

  /**
   * The bean from the last setPaymentInfo call, returned by getPaymentInfo. It stays null until
   * set.
   */
  @Bindable
  protected PaymentBean paymentInfo;

  /**
   * Stores views the subclass has already located. _localFieldCount is passed on to
   * ViewDataBinding for observed-field tracking.
   */
  protected ItemC2cPayListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIcon, ImageView deleteIcon, ImageView editIcon, ImageView payIcon,
      TextView accountText, TextView bankText, TextView userNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.deleteIcon = deleteIcon;
    this.editIcon = editIcon;
    this.payIcon = payIcon;
    this.accountText = accountText;
    this.bankText = bankText;
    this.userNameText = userNameText;
  }

  public abstract void setPaymentInfo(@Nullable PaymentBean paymentInfo);

  @Nullable
  public PaymentBean getPaymentInfo() {
    return paymentInfo;
  }

  @NonNull
  public static ItemC2cPayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemC2cPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemC2cPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the layout to inflate and the binding type created for it.
    return ViewDataBinding.<ItemC2cPayListBinding>inflateInternal(inflater, R.layout.item_c2c_pay_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemC2cPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemC2cPayListBinding>inflateInternal(inflater, R.layout.item_c2c_pay_list, null, false, component);
  }

  public static ItemC2cPayListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemC2cPayListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_c2c_pay_list, because bind resolves the
    // binding by that layout id.
    return (ItemC2cPayListBinding)bind(component, view, R.layout.item_c2c_pay_list);
  }
}
