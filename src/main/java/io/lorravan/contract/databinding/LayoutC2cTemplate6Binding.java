/*
 * Declares the view handles and the bindable Payment value for layout_c2c_template_6, and adds a
 * third title/value pair of TextViews to the set of views. All static factories end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this one layout resource, and the
 * library supplies the concrete subclass. Storing a payment and scheduling the rebind are left to
 * that subclass through the abstract setPayment.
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

public abstract class LayoutC2cTemplate6Binding extends ViewDataBinding {
  @NonNull
  public final TextView accountValueText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView paymentValueText;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  @NonNull
  public final TextView title3Text;

  @NonNull
  public final TextView value3Text;

  /**
   * Only the subclass's setPayment writes this field; getPayment returns it unchanged, so the
   * result is null before any payment is set.
   */
  @Bindable
  protected TinyOTCOrderDetailBean.Payment mPayment;

  @NonNull
  public final TextView tv1Text;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final View viewTag;

  /**
   * The subclass must pass the views in exactly this order; title3Text and value3Text come after
   * title2Text, and swapping any two arguments would silently cross-wire the fields.
   */
  protected LayoutC2cTemplate6Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv1Text, TextView accountValueText, TextView nameText, TextView userNameText,
      TextView paymentValueText, TextView title1Text, TextView title2Text, TextView title3Text,
      TextView value3Text, View viewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv1Text = tv1Text;
    this.accountValueText = accountValueText;
    this.nameText = nameText;
    this.userNameText = userNameText;
    this.paymentValueText = paymentValueText;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.title3Text = title3Text;
    this.value3Text = value3Text;
    this.viewTag = viewTag;
  }

  /**
   * An implementation has to store the value in mPayment and request a rebind, because nothing in
   * this class does either.
   */
  public abstract void setPayment(@Nullable TinyOTCOrderDetailBean.Payment payment);

  @Nullable
  public TinyOTCOrderDetailBean.Payment getPayment() {
    return mPayment;
  }

  /**
   * Inflates without a parent, so the root view is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static LayoutC2cTemplate6Binding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewUnattached(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null parent supplies the root's layout params, and the root is added to it only when
   * attachToParent is true.
   */
  @NonNull
  public static LayoutC2cTemplate6Binding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateViewWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutC2cTemplate6Binding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutC2cTemplate6Binding>inflateInternal(inflater, R.layout.layout_c2c_template_6, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutC2cTemplate6Binding inflateViewUnattached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutC2cTemplate6Binding>inflateInternal(inflater, R.layout.layout_c2c_template_6, null, false, component);
  }

  /**
   * Binds to a view tree that was already inflated from layout_c2c_template_6, using the default
   * binding component.
   */
  public static LayoutC2cTemplate6Binding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutC2cTemplate6Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutC2cTemplate6Binding)ViewDataBinding.bind(component, view, R.layout.layout_c2c_template_6);
  }
}
