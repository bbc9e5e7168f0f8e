/*
 * Declares the view handles and the one bindable Payment value for the layout_c2c_template_5
 * layout, plus static factories that produce a binding for it. Every factory funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource, and the
 * library builds the concrete subclass that fills the view fields. setPayment is abstract, so
 * storing a new payment and scheduling a rebind are left to that subclass.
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

public abstract class LayoutC2cTemplate5Binding extends ViewDataBinding {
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

  /**
   * Written by the subclass's setPayment and only read back by getPayment, so it stays null until
   * a payment is set.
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
   * The views arrive in this parameter order, which is not the field order, so a subclass that
   * passed them in another order would wire the wrong TextView to each field without any error.
   */
  protected LayoutC2cTemplate5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv1Text, TextView accountValueText, TextView nameText, TextView userNameText,
      TextView paymentValueText, TextView title1Text, TextView title2Text, View viewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv1Text = tv1Text;
    this.accountValueText = accountValueText;
    this.nameText = nameText;
    this.userNameText = userNameText;
    this.paymentValueText = paymentValueText;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.viewTag = viewTag;
  }

  public abstract void setPayment(@Nullable TinyOTCOrderDetailBean.Payment payment);

  @Nullable
  public TinyOTCOrderDetailBean.Payment getPayment() {
    return mPayment;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static LayoutC2cTemplate5Binding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewUnattached(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToParent is true the inflated root is added to parent; a non-null parent also
   * supplies layout params for the root either way.
   */
  @NonNull
  public static LayoutC2cTemplate5Binding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateViewWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutC2cTemplate5Binding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutC2cTemplate5Binding>inflateInternal(inflater, R.layout.layout_c2c_template_5, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutC2cTemplate5Binding inflateViewUnattached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutC2cTemplate5Binding>inflateInternal(inflater, R.layout.layout_c2c_template_5, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one, using the
   * default binding component.
   */
  public static LayoutC2cTemplate5Binding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutC2cTemplate5Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutC2cTemplate5Binding)ViewDataBinding.bind(component, view, R.layout.layout_c2c_template_5);
  }
}
