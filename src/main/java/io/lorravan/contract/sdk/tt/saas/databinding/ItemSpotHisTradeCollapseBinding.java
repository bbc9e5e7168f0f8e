/*
 * Declares the binding for a collapsed spot trade history row. It holds sixteen views from the
 * item_spot_his_trade_collapse layout (the root layout, fourteen text views and a divider) and two
 * bindable values, a SpotDealBean and an EntrustDisplayItem, whose setters the subclass
 * implements. Callers get a binding through inflateView or bindView. Overloads without a component
 * add DataBindingUtil's default one and forward to deprecated overloads that pass this layout's id
 * to the data binding library.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.all.SpotDealBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.EntrustDisplayItem;

public abstract class ItemSpotHisTradeCollapseBinding extends ViewDataBinding {
  /**
   * The root ConstraintLayout itself, taken from slot 0 of the mapped views.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView totalDealLabel;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView dealCountLabel;

  @NonNull
  public final TextView symbolView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView feeLabel;

  @NonNull
  public final TextView orderIdView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView avgPriceLabel;

  @NonNull
  public final TextView feeView;

  /**
   * Filled from slot 14, the slot the subclass's id table assigns to the tv_role view.
   */
  @NonNull
  public final TextView sideView;

  @NonNull
  public final TextView priceTypeView;

  @NonNull
  public final TextView roleView;

  /**
   * Its text comes only from a string resource and is set when the binding is fully invalidated.
   */
  @NonNull
  public final TextView lastTimeLabel;

  /**
   * A plain View from slot 15, matched by the v id; no binding pass writes to it.
   */
  @NonNull
  public final View divider;

  /**
   * Supplies the coin names used in the four column labels, and the price type text.
   */
  @Bindable
  protected SpotDealBean spotDeal;

  /**
   * Supplies the per-order values: time, symbol, amount and its text color, order id, price, fee
   * and role.
   */
  @Bindable
  protected EntrustDisplayItem entrustItem;

  /**
   * Takes sixteen views in a fixed parameter order that differs from their slot order; the
   * subclass does the slot-to-parameter matching.
   */
  protected ItemSpotHisTradeCollapseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView totalDealLabel, TextView timeView, TextView dealCountLabel,
      TextView symbolView, TextView amountView, TextView feeLabel, TextView orderIdView,
      TextView priceView, TextView avgPriceLabel, TextView feeView, TextView sideView,
      TextView priceTypeView, TextView roleView, TextView lastTimeLabel, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.totalDealLabel = totalDealLabel;
    this.timeView = timeView;
    this.dealCountLabel = dealCountLabel;
    this.symbolView = symbolView;
    this.amountView = amountView;
    this.feeLabel = feeLabel;
    this.orderIdView = orderIdView;
    this.priceView = priceView;
    this.avgPriceLabel = avgPriceLabel;
    this.feeView = feeView;
    this.sideView = sideView;
    this.priceTypeView = priceTypeView;
    this.roleView = roleView;
    this.lastTimeLabel = lastTimeLabel;
    this.divider = divider;
  }

  public abstract void setSpotDeal(@Nullable SpotDealBean spotDeal);

  @Nullable
  public SpotDealBean getSpotDeal() {
    return spotDeal;
  }

  public abstract void setEntrustItem(@Nullable EntrustDisplayItem entrustItem);

  @Nullable
  public EntrustDisplayItem getEntrustItem() {
    return entrustItem;
  }

  @NonNull
  public static ItemSpotHisTradeCollapseBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSpotHisTradeCollapseBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpotHisTradeCollapseBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpotHisTradeCollapseBinding>inflateInternal(inflater, R.layout.item_spot_his_trade_collapse, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSpotHisTradeCollapseBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Shares the deprecated path with the one-argument overload: no parent, not attached.
    return ViewDataBinding.<ItemSpotHisTradeCollapseBinding>inflateInternal(inflater, R.layout.item_spot_his_trade_collapse, null, false, component);
  }

  public static ItemSpotHisTradeCollapseBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpotHisTradeCollapseBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (ItemSpotHisTradeCollapseBinding)bind(component, view, R.layout.item_spot_his_trade_collapse);
  }
}
