/*
 * Exposes the views of the item_tpsl_part_position layout as final fields and holds five bindable
 * values that drive their text. Callers get an instance from the static inflate or bind methods,
 * which pass the layout id to ViewDataBinding so the matching concrete binding is built. They then
 * call the setters. The setters are abstract here, and the concrete setters in
 * ItemTpslPartPositionBindingImpl turn each change into view updates on a later binding pass. The
 * getters only return the last stored value.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.all.PermanentProfitLossBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.CharacterTextView;

/**
 * Every view field is assigned once in the constructor and never reassigned, so a reference read
 * from it stays valid for the life of the binding.
 */
public abstract class ItemTpslPartPositionBinding extends ViewDataBinding {
  /**
   * Declared non-null, but the constructor stores whatever view the concrete binding passes in,
   * without any check.
   */
  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final LinearLayout layoutSymbol;

  @NonNull
  public final TextView estProfitLabel;

  @NonNull
  public final TextView estProfitValue;

  @NonNull
  public final TextView closeDirectionLabel;

  @NonNull
  public final TextView modifyButton;

  @NonNull
  public final TextView spotNumText;

  @NonNull
  public final CharacterTextView allPositionsText;

  @NonNull
  public final TextView revokeButton;

  @NonNull
  public final TextView slEntrustedPrice;

  @NonNull
  public final CharacterTextView stopLossPriceText;

  @NonNull
  public final TextView slTriggerPrice;

  @NonNull
  public final TextView stopLossTypeLabel;

  @NonNull
  public final TextView stopLossValue;

  @NonNull
  public final TextView symbolText;

  @NonNull
  public final TextView tpTriggerPrice;

  @NonNull
  public final TextView stopProfitTypeLabel;

  @NonNull
  public final TextView stopProfitValue;

  @NonNull
  public final TextView updateTimeText;

  @NonNull
  public final TextView tpEntrustedPrice;

  @NonNull
  public final CharacterTextView stopProfitPriceText;

  /**
   * The bindable values are written only by the concrete setters. A getter returns the stored
   * value even before any binding pass has run.
   */
  @Bindable
  protected String type;

  @Bindable
  protected PermanentProfitLossBean profitLoss;

  @Bindable
  protected String unit;

  /**
   * Scale is boxed and may be null. The binding pass unboxes it with a default of 0 before handing
   * it to the price formatter.
   */
  @Bindable
  protected Integer scale;

  /**
   * The concrete binding's pass never reads price, so setting it changes no view.
   */
  @Bindable
  protected Double price;

  /**
   * The local field count sizes the base class's table of observed fields. The view arguments must
   * arrive in exactly this order, because the concrete binding passes them positionally.
   */
  protected ItemTpslPartPositionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutBtn, LinearLayout layoutSymbol,
      TextView estProfitLabel, TextView estProfitValue, TextView closeDirectionLabel,
      TextView modifyButton, TextView spotNumText, CharacterTextView allPositionsText,
      TextView revokeButton, TextView slEntrustedPrice, CharacterTextView stopLossPriceText,
      TextView slTriggerPrice, TextView stopLossTypeLabel, TextView stopLossValue,
      TextView symbolText, TextView tpTriggerPrice, TextView stopProfitTypeLabel,
      TextView stopProfitValue, TextView updateTimeText, TextView tpEntrustedPrice,
      CharacterTextView stopProfitPriceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBtn = layoutBtn;
    this.layoutSymbol = layoutSymbol;
    this.estProfitLabel = estProfitLabel;
    this.estProfitValue = estProfitValue;
    this.closeDirectionLabel = closeDirectionLabel;
    this.modifyButton = modifyButton;
    this.spotNumText = spotNumText;
    this.allPositionsText = allPositionsText;
    this.revokeButton = revokeButton;
    this.slEntrustedPrice = slEntrustedPrice;
    this.stopLossPriceText = stopLossPriceText;
    this.slTriggerPrice = slTriggerPrice;
    this.stopLossTypeLabel = stopLossTypeLabel;
    this.stopLossValue = stopLossValue;
    this.symbolText = symbolText;
    this.tpTriggerPrice = tpTriggerPrice;
    this.stopProfitTypeLabel = stopProfitTypeLabel;
    this.stopProfitValue = stopProfitValue;
    this.updateTimeText = updateTimeText;
    this.tpEntrustedPrice = tpEntrustedPrice;
    this.stopProfitPriceText = stopProfitPriceText;
  }

  /**
   * The setters are abstract so the concrete binding can mark which computed texts depend on the
   * changed value. The getters stay concrete because they only read the shared field.
   */
  public abstract void setType(@Nullable String type);

  @Nullable
  public String getType() {
    return type;
  }

  public abstract void setProfitLoss(@Nullable PermanentProfitLossBean profitLoss);

  @Nullable
  public PermanentProfitLossBean getProfitLoss() {
    return profitLoss;
  }

  public abstract void setUnit(@Nullable String unit);

  @Nullable
  public String getUnit() {
    return unit;
  }

  public abstract void setScale(@Nullable Integer scale);

  @Nullable
  public Integer getScale() {
    return scale;
  }

  public abstract void setPrice(@Nullable Double price);

  @Nullable
  public Double getPrice() {
    return price;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the root only supplies layout
   * parameters and the caller adds the view itself.
   */
  @NonNull
  public static ItemTpslPartPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes an explicit component. Every inflate overload ends in
   * inflateInternal with this layout id.
   */
  @NonNull
  @Deprecated
  public static ItemTpslPartPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTpslPartPositionBinding>inflateInternal(inflater, R.layout.item_tpsl_part_position, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so the view gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ItemTpslPartPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTpslPartPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTpslPartPositionBinding>inflateInternal(inflater, R.layout.item_tpsl_part_position, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, passing this layout id so the matching binding
   * is created for it.
   */
  public static ItemTpslPartPositionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTpslPartPositionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTpslPartPositionBinding)bind(component, view, R.layout.item_tpsl_part_position);
  }
}
