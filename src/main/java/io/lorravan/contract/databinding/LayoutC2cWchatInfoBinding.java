/*
 * Declares the view fields and payment variable for the layout_c2c_wchat_info layout, plus static
 * factories that inflate that layout or attach to an existing view. Each inflate overload without
 * a component passes DataBindingUtil's default component to the overload that takes one, and bind
 * does the same. Every path therefore ends in inflateInternal or ViewDataBinding.bind with the
 * same layout id. The concrete subclass fills the view fields and supplies setPayment, and
 * getPayment returns what it last stored.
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
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean;

public abstract class LayoutC2cWchatInfoBinding extends ViewDataBinding {
  @NonNull
  public final View lineAccount;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvPaymentName;

  @NonNull
  public final TextView tvPaymentValue;

  @NonNull
  public final View viewTag;

  /**
   * Holds the payment last passed to setPayment, or null before any call. The subclass reads it
   * during its binding pass.
   */
  @Bindable
  protected TinyOTCOrderDetailBean.Payment mPayment;

  /**
   * The subclass passes each view from its own slot table, with a local field count of 0.
   */
  protected LayoutC2cWchatInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View lineAccount, TextView tvTitle1, TextView tvAccount, TextView tvAccountValue,
      TextView tvName, TextView tvUserName, TextView tvPaymentName, TextView tvPaymentValue,
      View viewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineAccount = lineAccount;
    this.tvTitle1 = tvTitle1;
    this.tvAccount = tvAccount;
    this.tvAccountValue = tvAccountValue;
    this.tvName = tvName;
    this.tvUserName = tvUserName;
    this.tvPaymentName = tvPaymentName;
    this.tvPaymentValue = tvPaymentValue;
    this.viewTag = viewTag;
  }

  public abstract void setPayment(@Nullable TinyOTCOrderDetailBean.Payment payment);

  @Nullable
  public TinyOTCOrderDetailBean.Payment getPayment() {
    return mPayment;
  }

  @NonNull
  public static LayoutC2cWchatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutC2cWchatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a container.
    return ViewDataBinding.<LayoutC2cWchatInfoBinding>inflateInternal(inflater, R.layout.layout_c2c_wchat_info, null, false, component);
  }

  @NonNull
  public static LayoutC2cWchatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutC2cWchatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent given, attachToRoot decides whether the root is added to it.
    return ViewDataBinding.<LayoutC2cWchatInfoBinding>inflateInternal(inflater, R.layout.layout_c2c_wchat_info, root, attachToRoot, component);
  }

  public static LayoutC2cWchatInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutC2cWchatInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from this layout and casts it to
    // this type.
    return (LayoutC2cWchatInfoBinding)bind(component, view, R.layout.layout_c2c_wchat_info);
  }
}
