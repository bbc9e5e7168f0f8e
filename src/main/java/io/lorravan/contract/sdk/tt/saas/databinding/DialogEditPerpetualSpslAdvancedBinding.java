/*
 * Holds typed references to the views of the dialog_edit_perpetual_spsl_advanced layout: a
 * ViewPager2, a FrameLayout and the title, trigger price, leverage, amount and confirm texts. It
 * also declares six bindable variables: price text, take-profit text, stop-loss text, leverage,
 * trigger price and margin mode. Each getter only returns its stored field, while the setters are
 * abstract, so how a variable reaches the views is decided by the implementing class. The static
 * inflate and bind factories follow the same pattern as the create dialog: the default-component
 * overloads delegate to the ones that take a component and pass this layout's id to
 * ViewDataBinding.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import io.lorravan.contract.sdk.tt.saas.R;

public abstract class DialogEditPerpetualSpslAdvancedBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTriggerPrice;

  @NonNull
  public final TextView tvTriggerPriceLabel;

  @NonNull
  public final TextView tvLeverage;

  @NonNull
  public final TextView tvLeverageLabel;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountLabel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The variables use boxed or reference types, so each one holds null until a caller sets it.
   */
  @Bindable
  protected String mPriceText;

  @Bindable
  protected String mTakeProfitText;

  @Bindable
  protected Integer mLeverage;

  @Bindable
  protected String mStopLossText;

  @Bindable
  protected Double mTriggerPrice;

  @Bindable
  protected Integer mMarginMode;

  /**
   * The views arrive already resolved from the inflated hierarchy. _localFieldCount reserves the
   * listener slots for the implementing class.
   */
  protected DialogEditPerpetualSpslAdvancedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 viewPager, FrameLayout frameLayout, TextView tvTitle,
      TextView tvSubtitle, TextView tvTriggerPrice, TextView tvTriggerPriceLabel,
      TextView tvLeverage, TextView tvLeverageLabel, TextView tvAmount, TextView tvAmountLabel,
      TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.frameLayout = frameLayout;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTriggerPrice = tvTriggerPrice;
    this.tvTriggerPriceLabel = tvTriggerPriceLabel;
    this.tvLeverage = tvLeverage;
    this.tvLeverageLabel = tvLeverageLabel;
    this.tvAmount = tvAmount;
    this.tvAmountLabel = tvAmountLabel;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Null is accepted. Whatever an implementation stores in mPriceText is what getPriceText
   * returns.
   */
  public abstract void setPriceText(@Nullable String priceText);

  @Nullable
  public String getPriceText() {
    return mPriceText;
  }

  public abstract void setTakeProfitText(@Nullable String takeProfitText);

  @Nullable
  public String getTakeProfitText() {
    return mTakeProfitText;
  }

  /**
   * An Integer rather than an int, so a leverage that has not been set stays null instead of
   * reading as 0.
   */
  public abstract void setLeverage(@Nullable Integer leverage);

  @Nullable
  public Integer getLeverage() {
    return mLeverage;
  }

  public abstract void setStopLossText(@Nullable String stopLossText);

  @Nullable
  public String getStopLossText() {
    return mStopLossText;
  }

  /**
   * A Double rather than a double, so an absent trigger price is null rather than 0.0.
   */
  public abstract void setTriggerPrice(@Nullable Double triggerPrice);

  @Nullable
  public Double getTriggerPrice() {
    return mTriggerPrice;
  }

  /**
   * An Integer that may be null until it is set. Its meaning depends on how the implementation
   * uses it.
   */
  public abstract void setMarginMode(@Nullable Integer marginMode);

  @Nullable
  public Integer getMarginMode() {
    return mMarginMode;
  }

  @NonNull
  public static DialogEditPerpetualSpslAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and honours attachToRoot for the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditPerpetualSpslAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditPerpetualSpslAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditPerpetualSpslAdvancedBinding>inflateInternal(inflater, R.layout.dialog_edit_perpetual_spsl_advanced, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogEditPerpetualSpslAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates the layout detached from any parent.
    return ViewDataBinding.<DialogEditPerpetualSpslAdvancedBinding>inflateInternal(inflater, R.layout.dialog_edit_perpetual_spsl_advanced, null, false, component);
  }

  public static DialogEditPerpetualSpslAdvancedBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditPerpetualSpslAdvancedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind resolves a binding for this layout id, and the result is cast to this
    // type.
    return (DialogEditPerpetualSpslAdvancedBinding)bind(component, view, R.layout.dialog_edit_perpetual_spsl_advanced);
  }
}
