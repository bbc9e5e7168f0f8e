/*
 * Declares a typed holder for the views of the item_spot_his_trade_expand layout and for two
 * bindable values, a SpotDealItem and a SpotDealDetail. The inflate overloads without a component
 * pass DataBindingUtil.getDefaultComponent() on to the overloads that call inflateInternal with
 * this layout's id. The bind methods wrap a view that is already inflated, in the same way. The
 * setters are abstract, so the subclass stores a value and refreshes the views, while the getters
 * only return the last value stored.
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

import io.lorravan.contract.common.bean.all.SpotDealDetail;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotDealItem;

public abstract class ItemSpotHisTradeExpandBinding extends ViewDataBinding {
  @NonNull
  public final TextView dealAmountText;

  @NonNull
  public final TextView sideText;

  @NonNull
  public final TextView dealCountText;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView symbolText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final View divider;

  /**
   * Holds the last value passed to setDealItem and is null until it is set; a null value leaves
   * the deal-item text views empty on the next binding pass.
   */
  @Bindable
  protected SpotDealItem mDealItem;

  @Bindable
  protected SpotDealDetail mDealDetail;

  /**
   * The subclass passes the views already cast and in exactly this parameter order, taken from its
   * array of mapped views; _localFieldCount is the number of observed fields, and the subclass
   * passes 0.
   */
  protected ItemSpotHisTradeExpandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dealAmountText, TextView sideText, TextView dealCountText, TextView orderIdText,
      TextView feeText, TextView symbolText, TextView totalText, TextView priceText,
      TextView timeText, TextView amountText, TextView roleText, TextView ratioText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealAmountText = dealAmountText;
    this.sideText = sideText;
    this.dealCountText = dealCountText;
    this.orderIdText = orderIdText;
    this.feeText = feeText;
    this.symbolText = symbolText;
    this.totalText = totalText;
    this.priceText = priceText;
    this.timeText = timeText;
    this.amountText = amountText;
    this.roleText = roleText;
    this.ratioText = ratioText;
    this.divider = divider;
  }

  public abstract void setDealItem(@Nullable SpotDealItem dealItem);

  @Nullable
  public SpotDealItem getDealItem() {
    return mDealItem;
  }

  public abstract void setDealDetail(@Nullable SpotDealDetail dealDetail);

  @Nullable
  public SpotDealDetail getDealDetail() {
    return mDealDetail;
  }

  @NonNull
  public static ItemSpotHisTradeExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSpotHisTradeExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a parent is given, its layout params are applied to the new root, and attachToRoot true
    // adds the view to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpotHisTradeExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpotHisTradeExpandBinding>inflateInternal(inflater, R.layout.item_spot_his_trade_expand, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSpotHisTradeExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSpotHisTradeExpandBinding>inflateInternal(inflater, R.layout.item_spot_his_trade_expand, null, false, component);
  }

  /**
   * Binds a view that already holds this layout, using the default component; the cast in the
   * two-argument form assumes the view was inflated from item_spot_his_trade_expand.
   */
  public static ItemSpotHisTradeExpandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpotHisTradeExpandBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSpotHisTradeExpandBinding)bind(component, view, R.layout.item_spot_his_trade_expand);
  }
}
