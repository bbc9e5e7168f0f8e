/*
 * Holds typed references to the views of the dialog_create_perpetual_spsl_advanced layout and the
 * TPSLAdvancedModel bound to it. It also provides static factories that inflate that layout or
 * attach to an existing view. The overloads without a component fill in DataBindingUtil's default
 * component and then delegate to the overloads that take one, which pass this layout's id to
 * ViewDataBinding. The subclass implements setModel, which turns the model into view content;
 * getModel only returns the last value that was stored.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.spsl.TPSLAdvancedModel;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.ProfitLossView;

public abstract class DialogCreatePerpetualSpslAdvancedBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buyDirectionLayout;

  @NonNull
  public final ConstraintLayout sellDirectionLayout;

  @NonNull
  public final ProfitLossView buyProfitLossView;

  @NonNull
  public final ProfitLossView sellProfitLossView;

  @NonNull
  public final Guideline guidelineBuy;

  @NonNull
  public final Guideline guidelineSell;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEntrustedPrice;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvMarginMode;

  @NonNull
  public final TextView tvLeverage;

  @NonNull
  public final TextView tvMarkPrice;

  @NonNull
  public final TextView tvMarkPriceValue;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceValue;

  @NonNull
  public final TextView tvSell;

  @NonNull
  public final TextView tvSymbol;

  @Bindable
  protected TPSLAdvancedModel mModel;

  /**
   * The views arrive already resolved from the inflated hierarchy. _localFieldCount tells
   * ViewDataBinding how many observable listener slots to reserve for onFieldChange.
   */
  protected DialogCreatePerpetualSpslAdvancedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout buyDirectionLayout,
      ConstraintLayout sellDirectionLayout, ProfitLossView buyProfitLossView,
      ProfitLossView sellProfitLossView, Guideline guidelineBuy, Guideline guidelineSell,
      View viewLine1, TextView tvBuy, TextView tvConfirm, TextView tvEntrustedPrice,
      TextView tvOrderPrice, TextView tvMarginMode, TextView tvLeverage, TextView tvMarkPrice,
      TextView tvMarkPriceValue, TextView tvPrice, TextView tvPriceValue, TextView tvSell,
      TextView tvSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyDirectionLayout = buyDirectionLayout;
    this.sellDirectionLayout = sellDirectionLayout;
    this.buyProfitLossView = buyProfitLossView;
    this.sellProfitLossView = sellProfitLossView;
    this.guidelineBuy = guidelineBuy;
    this.guidelineSell = guidelineSell;
    this.viewLine1 = viewLine1;
    this.tvBuy = tvBuy;
    this.tvConfirm = tvConfirm;
    this.tvEntrustedPrice = tvEntrustedPrice;
    this.tvOrderPrice = tvOrderPrice;
    this.tvMarginMode = tvMarginMode;
    this.tvLeverage = tvLeverage;
    this.tvMarkPrice = tvMarkPrice;
    this.tvMarkPriceValue = tvMarkPriceValue;
    this.tvPrice = tvPrice;
    this.tvPriceValue = tvPriceValue;
    this.tvSell = tvSell;
    this.tvSymbol = tvSymbol;
  }

  /**
   * Null is accepted, and then every bound view falls back to its empty or zero value.
   */
  public abstract void setModel(@Nullable TPSLAdvancedModel model);

  @Nullable
  public TPSLAdvancedModel getModel() {
    // Reads the stored field without triggering or waiting for a rebind.
    return mModel;
  }

  @NonNull
  public static DialogCreatePerpetualSpslAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCreatePerpetualSpslAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreatePerpetualSpslAdvancedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The root is used for layout parameters. The inflated view is added to the root only when
    // attachToRoot is true.
    return ViewDataBinding.<DialogCreatePerpetualSpslAdvancedBinding>inflateInternal(inflater, R.layout.dialog_create_perpetual_spsl_advanced, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCreatePerpetualSpslAdvancedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false means the layout is inflated detached, with no parent to
    // supply layout parameters.
    return ViewDataBinding.<DialogCreatePerpetualSpslAdvancedBinding>inflateInternal(inflater, R.layout.dialog_create_perpetual_spsl_advanced, null, false, component);
  }

  public static DialogCreatePerpetualSpslAdvancedBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCreatePerpetualSpslAdvancedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind resolves a binding for this layout id, and the result is cast to this
    // type.
    return (DialogCreatePerpetualSpslAdvancedBinding)bind(component, view, R.layout.dialog_create_perpetual_spsl_advanced);
  }
}
