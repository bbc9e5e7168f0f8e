/*
 * Declares the view handles and the bindable Payment value for layout_c2c_template_8, which has
 * fewer views than templates 5 to 7 and no title TextViews. The static factories all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout resource, and the
 * concrete subclass built by the library fills the fields. setPayment is abstract, so storing the
 * value and scheduling the rebind belong to that subclass.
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

public abstract class LayoutC2cTemplate8Binding extends ViewDataBinding {
  @NonNull
  public final TextView accountValueText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView paymentValueText;

  /**
   * The subclass's setPayment writes this field and getPayment only reads it, so it is null before
   * the first payment is set.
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
   * Only five TextViews and viewTag are taken, in this fixed order, and a caller that passed them
   * in another order would assign the wrong view to each field without any error.
   */
  protected LayoutC2cTemplate8Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv1Text, TextView accountValueText, TextView nameText, TextView userNameText,
      TextView paymentValueText, View viewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv1Text = tv1Text;
    this.accountValueText = accountValueText;
    this.nameText = nameText;
    this.userNameText = userNameText;
    this.paymentValueText = paymentValueText;
    this.viewTag = viewTag;
  }

  /**
   * An implementation must store the payment in mPayment and ask for a rebind, because this class
   * does neither.
   */
  public abstract void setPayment(@Nullable TinyOTCOrderDetailBean.Payment payment);

  @Nullable
  public TinyOTCOrderDetailBean.Payment getPayment() {
    return mPayment;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout params are not applied from
   * a container.
   */
  @NonNull
  public static LayoutC2cTemplate8Binding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewUnattached(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Layout params come from parent when it is non-null; the root is added to parent only if
   * attachToParent is true.
   */
  @NonNull
  public static LayoutC2cTemplate8Binding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateViewWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutC2cTemplate8Binding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutC2cTemplate8Binding>inflateInternal(inflater, R.layout.layout_c2c_template_8, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutC2cTemplate8Binding inflateViewUnattached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutC2cTemplate8Binding>inflateInternal(inflater, R.layout.layout_c2c_template_8, null, false, component);
  }

  /**
   * Binds a view tree already inflated from layout_c2c_template_8, using the default binding
   * component.
   */
  public static LayoutC2cTemplate8Binding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutC2cTemplate8Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutC2cTemplate8Binding)ViewDataBinding.bind(component, view, R.layout.layout_c2c_template_8);
  }
}
