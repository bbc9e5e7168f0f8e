/*
 * Declares a typed holder for the item_spot_plan layout: fourteen text views, two plain views, and
 * two bindable values, a SpotEntrustItemViewModel for the row and a SpotTradeViewModel for
 * actions. The inflate overloads without a component fall through to inflateInternal with this
 * layout's id and DataBindingUtil.getDefaultComponent(), and bind wraps a view that is already
 * inflated. The abstract setters leave storing a value and refreshing the views to the subclass,
 * and the getters return only the last value stored.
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
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotEntrustItemViewModel;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel;

public abstract class ItemSpotPlanBinding extends ViewDataBinding {
  /**
   * A TextView that serves as the row's button; the subclass attaches the click listener that
   * cancels the entrust.
   */
  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView averageLabel;

  @NonNull
  public final TextView orderPriceText;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final TextView countAllLabel;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView sideText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView averageText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Source of every text, text color, background and visibility that the subclass writes into the
   * row.
   */
  @Bindable
  protected SpotEntrustItemViewModel mPlanItem;

  /**
   * No view displays this value; the subclass reads it only when submitButton is clicked.
   */
  @Bindable
  protected SpotTradeViewModel mViewModel;

  /**
   * Parameters arrive from the subclass already cast and in exactly this order; the subclass
   * passes 0 as _localFieldCount, so no fields are observed.
   */
  protected ItemSpotPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView submitButton, TextView averageLabel, TextView orderPriceText, TextView countLabel,
      TextView countAllLabel, TextView amountText, TextView totalText, TextView sideText,
      TextView timeText, TextView priceLabel, TextView typeText, TextView feeText,
      TextView averageText, TextView statusText, View divider1, View divider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.averageLabel = averageLabel;
    this.orderPriceText = orderPriceText;
    this.countLabel = countLabel;
    this.countAllLabel = countAllLabel;
    this.amountText = amountText;
    this.totalText = totalText;
    this.sideText = sideText;
    this.timeText = timeText;
    this.priceLabel = priceLabel;
    this.typeText = typeText;
    this.feeText = feeText;
    this.averageText = averageText;
    this.statusText = statusText;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  public abstract void setPlanItem(@Nullable SpotEntrustItemViewModel planItem);

  @Nullable
  public SpotEntrustItemViewModel getPlanItem() {
    return mPlanItem;
  }

  public abstract void setViewModel(@Nullable SpotTradeViewModel viewModel);

  @Nullable
  public SpotTradeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSpotPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSpotPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a parent is given, its layout params are applied, and attachToRoot true adds the view
    // to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpotPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpotPlanBinding>inflateInternal(inflater, R.layout.item_spot_plan, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSpotPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSpotPlanBinding>inflateInternal(inflater, R.layout.item_spot_plan, null, false, component);
  }

  public static ItemSpotPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpotPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_spot_plan.
    return (ItemSpotPlanBinding)bind(component, view, R.layout.item_spot_plan);
  }
}
