/*
 * Declares the view fields and a nullable selected flag for the OTC seller filter popup layout,
 * leaving the setter to a subclass. Its static factories inflate
 * R.layout.pop_layout_filter_otc_seller through ViewDataBinding.inflateInternal, or wrap an
 * inflated view through bind. Overloads lacking a component pass DataBindingUtil's default
 * component.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.R;

public abstract class PopLayoutFilterOtcSellerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final EditText moneyInput;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView legalCurrencyText;

  @NonNull
  public final TextView optionOneText;

  @NonNull
  public final TextView optionTwoText;

  @NonNull
  public final TextView paymentTypeText;

  @NonNull
  public final TextView targetMoneyTitle;

  @NonNull
  public final TextView resetText;

  /**
   * Boxed, so it may be null; the subclass treats null like false when coloring the options.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * Parameters do not follow field order. A subclass must pass its views in exactly this order, or
   * fields receive the wrong views.
   */
  protected PopLayoutFilterOtcSellerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText moneyInput, LinearLayout buttonLayout,
      RecyclerView paymentList, TextView optionOneText, TextView confirmText,
      TextView legalCurrencyText, TextView paymentTypeText, TextView resetText,
      TextView targetMoneyTitle, TextView optionTwoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moneyInput = moneyInput;
    this.buttonLayout = buttonLayout;
    this.paymentList = paymentList;
    this.optionOneText = optionOneText;
    this.confirmText = confirmText;
    this.legalCurrencyText = legalCurrencyText;
    this.paymentTypeText = paymentTypeText;
    this.resetText = resetText;
    this.targetMoneyTitle = targetMoneyTitle;
    this.optionTwoText = optionTwoText;
  }

  /**
   * Takes a Boolean, so null is accepted.
   */
  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    // Returns the last value given to setSelected, or null if it was never called.
    return mSelected;
  }

  @NonNull
  public static PopLayoutFilterOtcSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopLayoutFilterOtcSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopLayoutFilterOtcSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the root is added to parent.
    return ViewDataBinding.<PopLayoutFilterOtcSellerBinding>inflateInternal(inflater, R.layout.pop_layout_filter_otc_seller, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PopLayoutFilterOtcSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the root is never attached.
    return ViewDataBinding.<PopLayoutFilterOtcSellerBinding>inflateInternal(inflater, R.layout.pop_layout_filter_otc_seller, null, false, component);
  }

  public static PopLayoutFilterOtcSellerBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopLayoutFilterOtcSellerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from pop_layout_filter_otc_seller.
    return (PopLayoutFilterOtcSellerBinding)bind(component, view, R.layout.pop_layout_filter_otc_seller);
  }
}
