/*
 * Exposes the views of the layout_dialog_second_trade_confirm layout as final fields: two plain
 * View dividers, two text views and a NumberTextView. It also declares nine bindable values.
 * Instances come from the static inflate or bind methods, which pass the layout id to
 * ViewDataBinding. The setters are abstract and must be supplied by a concrete binding. The
 * getters just return what was last stored.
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
import io.lorravan.contract.widget.NumberTextView;

public abstract class LayoutDialogSecondTradeConfirmBinding extends ViewDataBinding {
  /**
   * Stored once by the constructor. The dividers are typed as plain View, so only View methods
   * apply to them.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  /**
   * Typed as NumberTextView rather than TextView, so callers can reach that widget's own methods
   * without a cast.
   */
  @NonNull
  public final NumberTextView totalView;

  /**
   * Each value stays null until a setter stores one. Price, quantity and leverage are boxed types,
   * so their getters can also return null, and unboxing them directly would throw.
   */
  @Bindable
  protected String symbol;

  @Bindable
  protected String direction;

  @Bindable
  protected String orderType;

  @Bindable
  protected String quantityText;

  @Bindable
  protected String priceText;

  @Bindable
  protected Double price;

  @Bindable
  protected Double quantity;

  @Bindable
  protected Integer leverage;

  @Bindable
  protected String marginText;

  /**
   * Hands the local field count to the base class and keeps each view exactly as passed, without
   * any check.
   */
  protected LayoutDialogSecondTradeConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View topDivider, View bottomDivider, TextView cancelText,
      TextView confirmText, NumberTextView totalView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.totalView = totalView;
  }

  /**
   * Each setter is abstract, so what a change updates on screen is decided by the concrete
   * binding, not here.
   */
  public abstract void setSymbol(@Nullable String symbol);

  @Nullable
  public String getSymbol() {
    return symbol;
  }

  public abstract void setDirection(@Nullable String direction);

  @Nullable
  public String getDirection() {
    return direction;
  }

  public abstract void setOrderType(@Nullable String orderType);

  @Nullable
  public String getOrderType() {
    return orderType;
  }

  public abstract void setQuantityText(@Nullable String quantityText);

  @Nullable
  public String getQuantityText() {
    return quantityText;
  }

  public abstract void setPriceText(@Nullable String priceText);

  @Nullable
  public String getPriceText() {
    return priceText;
  }

  public abstract void setPrice(@Nullable Double price);

  @Nullable
  public Double getPrice() {
    return price;
  }

  public abstract void setQuantity(@Nullable Double quantity);

  @Nullable
  public Double getQuantity() {
    return quantity;
  }

  public abstract void setLeverage(@Nullable Integer leverage);

  @Nullable
  public Integer getLeverage() {
    return leverage;
  }

  public abstract void setMarginText(@Nullable String marginText);

  @Nullable
  public String getMarginText() {
    return marginText;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static LayoutDialogSecondTradeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component. Each inflate overload ends in
   * inflateInternal with this layout id.
   */
  @NonNull
  @Deprecated
  public static LayoutDialogSecondTradeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogSecondTradeConfirmBinding>inflateInternal(inflater, R.layout.layout_dialog_second_trade_confirm, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches the view.
   */
  @NonNull
  public static LayoutDialogSecondTradeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogSecondTradeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogSecondTradeConfirmBinding>inflateInternal(inflater, R.layout.layout_dialog_second_trade_confirm, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static LayoutDialogSecondTradeConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant with an explicit component; it casts the base bind result to this type.
   */
  @Deprecated
  public static LayoutDialogSecondTradeConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutDialogSecondTradeConfirmBinding)bind(component, view, R.layout.layout_dialog_second_trade_confirm);
  }
}
