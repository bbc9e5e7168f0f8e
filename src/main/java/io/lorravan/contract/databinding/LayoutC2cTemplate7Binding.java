/*
 * Declares the view handles and the bindable Payment value for layout_c2c_template_7, adding two
 * extra title/value pairs (3 and 4) to the template's views. The inflate and bind factories all
 * resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout resource,
 * and the library supplies the concrete subclass that passes the views to the constructor.
 * setPayment is abstract, so the subclass owns storing the payment and scheduling the rebind.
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

public abstract class LayoutC2cTemplate7Binding extends ViewDataBinding {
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
  public final TextView title4Text;

  @NonNull
  public final TextView value3Text;

  @NonNull
  public final TextView value4Text;

  /**
   * Set only through the subclass's setPayment and read by getPayment, so it is null until a
   * payment arrives.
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
   * Parameter order is title3Text, title4Text, value3Text, value4Text, which is not the order of
   * the layout's ids, so each caller has to match this signature exactly or the fields get the
   * wrong views.
   */
  protected LayoutC2cTemplate7Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv1Text, TextView accountValueText, TextView nameText, TextView userNameText,
      TextView paymentValueText, TextView title1Text, TextView title2Text, TextView title3Text,
      TextView title4Text, TextView value3Text, TextView value4Text, View viewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv1Text = tv1Text;
    this.accountValueText = accountValueText;
    this.nameText = nameText;
    this.userNameText = userNameText;
    this.paymentValueText = paymentValueText;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.title3Text = title3Text;
    this.title4Text = title4Text;
    this.value3Text = value3Text;
    this.value4Text = value4Text;
    this.viewTag = viewTag;
  }

  /**
   * An implementation must write mPayment and request a rebind; this class leaves both steps to
   * it.
   */
  public abstract void setPayment(@Nullable TinyOTCOrderDetailBean.Payment payment);

  @Nullable
  public TinyOTCOrderDetailBean.Payment getPayment() {
    return mPayment;
  }

  /**
   * Inflates unattached with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static LayoutC2cTemplate7Binding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewUnattached(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null parent gives the root its layout params; attachToParent decides whether the root is
   * also added to that parent.
   */
  @NonNull
  public static LayoutC2cTemplate7Binding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateViewWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutC2cTemplate7Binding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutC2cTemplate7Binding>inflateInternal(inflater, R.layout.layout_c2c_template_7, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutC2cTemplate7Binding inflateViewUnattached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutC2cTemplate7Binding>inflateInternal(inflater, R.layout.layout_c2c_template_7, null, false, component);
  }

  /**
   * Binds a view tree already inflated from layout_c2c_template_7 instead of creating a new one.
   */
  public static LayoutC2cTemplate7Binding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutC2cTemplate7Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutC2cTemplate7Binding)ViewDataBinding.bind(component, view, R.layout.layout_c2c_template_7);
  }
}
