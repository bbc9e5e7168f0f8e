/*
 * Gives typed access to one inflated layout with three text views and a nullable payment variable.
 * The static inflate overloads build the view tree and this binding in one step, and bind wraps a
 * tree that is already inflated. Callers read the views through the public final fields and pass
 * data in with setPayment, whose concrete implementation schedules the rebind that writes tagText.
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

/**
 * Binding for R.layout.layout_c2c_template_3: payment name and account, with the user name bound
 * from payment into tagText.
 */
public abstract class LayoutC2cTemplate3Binding extends ViewDataBinding {
  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView paymentValue;

  @NonNull
  public final TextView tagText;

  /**
   * Holds whatever setPayment last stored, null until then; getPayment returns it unchanged.
   */
  @Bindable
  protected TinyOTCOrderDetailBean.Payment mPayment;

  /**
   * Receives views the subclass has already looked up; _localFieldCount is how many observable
   * fields it tracks, 0 for this layout's Impl.
   */
  protected LayoutC2cTemplate3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paymentName,
      TextView paymentValue,
      TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentName = paymentName;
    this.paymentValue = paymentValue;
    this.tagText = tagText;
  }

  public abstract void setPayment(@Nullable TinyOTCOrderDetailBean.Payment payment);

  @Nullable
  public TinyOTCOrderDetailBean.Payment getPayment() {
    return mPayment;
  }

  /**
   * Inflates with the app-wide default DataBindingComponent; with attachToRoot false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static LayoutC2cTemplate3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutC2cTemplate3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutC2cTemplate3Binding>inflateInternal(inflater, R.layout.layout_c2c_template_3, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutC2cTemplate3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutC2cTemplate3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the new tree is detached and gets no parent
    // layout parameters.
    return ViewDataBinding.<LayoutC2cTemplate3Binding>inflateInternal(inflater, R.layout.layout_c2c_template_3, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from R.layout.layout_c2c_template_3.
   */
  public static LayoutC2cTemplate3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutC2cTemplate3Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutC2cTemplate3Binding)bind(component, view, R.layout.layout_c2c_template_3);
  }
}
