/*
 * Holds the views of the dialog_modify_perpetual_spsl_advanced layout and six bindable values:
 * position mode, symbol, price text, mark price text, price and leverage. The concrete binding
 * turns these values into text. Setters are abstract and getters return the stored field. Every
 * static inflate and bind overload routes to ViewDataBinding with this layout id, and the
 * overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.OrderEditTPSLView;

public abstract class DialogModifyPerpetualSpslAdvancedBinding extends ViewDataBinding {
  /**
   * Filled from the view whose id is line1, not one named divider.
   */
  @NonNull
  public final View divider;

  /**
   * Filled from the view whose id is tpslLayout; no binding expression writes to it.
   */
  @NonNull
  public final OrderEditTPSLView tpslView;

  @NonNull
  public final TextView tvClosePrice;

  /**
   * Shows priceText exactly as it is set.
   */
  @NonNull
  public final TextView tvPriceValue;

  /**
   * Shows one of two mode strings, chosen by comparing positionMode with
   * PermanentModeEnum.WHOLE_WAREHOUSE's request value.
   */
  @NonNull
  public final TextView tvPositionMode;

  @NonNull
  public final TextView tvLeverage;

  @NonNull
  public final TextView tvMarkPrice;

  /**
   * Shows markPriceText exactly as it is set.
   */
  @NonNull
  public final TextView tvMarkPriceValue;

  @NonNull
  public final TextView tvPrice;

  /**
   * Shows NumberUtils.formatFloor applied to price and leverage, not to priceText.
   */
  @NonNull
  public final TextView tvOpenPriceValue;

  /**
   * Shows the upper-cased symbol with "USDT" appended.
   */
  @NonNull
  public final TextView tvSymbol;

  @Bindable
  protected Integer mPositionMode;

  @Bindable
  protected String mSymbol;

  @Bindable
  protected String mPriceText;

  @Bindable
  protected String mMarkPriceText;

  /**
   * A null price is passed to the formatter as 0.0, because it is unboxed with safeUnbox.
   */
  @Bindable
  protected Double mPrice;

  /**
   * Used as the second argument of the open-price formatting; a null value becomes 0.
   */
  @Bindable
  protected Integer mLeverage;

  /**
   * Only assigns the view references. The subclass supplies them from fixed slots of its bindings
   * array in this exact parameter order.
   */
  protected DialogModifyPerpetualSpslAdvancedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, OrderEditTPSLView tpslView, TextView tvClosePrice,
      TextView tvPriceValue, TextView tvPositionMode, TextView tvLeverage, TextView tvMarkPrice,
      TextView tvMarkPriceValue, TextView tvPrice, TextView tvOpenPriceValue,
      TextView tvSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.tpslView = tpslView;
    this.tvClosePrice = tvClosePrice;
    this.tvPriceValue = tvPriceValue;
    this.tvPositionMode = tvPositionMode;
    this.tvLeverage = tvLeverage;
    this.tvMarkPrice = tvMarkPrice;
    this.tvMarkPriceValue = tvMarkPriceValue;
    this.tvPrice = tvPrice;
    this.tvOpenPriceValue = tvOpenPriceValue;
    this.tvSymbol = tvSymbol;
  }

  public abstract void setPositionMode(@Nullable Integer positionMode);

  @Nullable
  public Integer getPositionMode() {
    return mPositionMode;
  }

  public abstract void setSymbol(@Nullable String symbol);

  @Nullable
  public String getSymbol() {
    return mSymbol;
  }

  public abstract void setPriceText(@Nullable String priceText);

  @Nullable
  public String getPriceText() {
    return mPriceText;
  }

  public abstract void setMarkPriceText(@Nullable String markPriceText);

  @Nullable
  public String getMarkPriceText() {
    return mMarkPriceText;
  }

  public abstract void setPrice(@Nullable Double price);

  @Nullable
  public Double getPrice() {
    return mPrice;
  }

  public abstract void setLeverage(@Nullable Integer leverage);

  @Nullable
  public Integer getLeverage() {
    return mLeverage;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root
   * itself.
   */
  @NonNull
  public static DialogModifyPerpetualSpslAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogModifyPerpetualSpslAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogModifyPerpetualSpslAdvancedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_modify_perpetual_spsl_advanced, null, false, bindingComponent);
  }

  /**
   * The parent lets the root's layout params resolve against it, and attachToRoot decides whether
   * the root is also added.
   */
  @NonNull
  public static DialogModifyPerpetualSpslAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogModifyPerpetualSpslAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogModifyPerpetualSpslAdvancedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_modify_perpetual_spsl_advanced, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing inflated hierarchy of this layout instead of inflating a new one.
   */
  public static DialogModifyPerpetualSpslAdvancedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogModifyPerpetualSpslAdvancedBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogModifyPerpetualSpslAdvancedBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_modify_perpetual_spsl_advanced);
  }
}
