/*
 * Binds the fragment_grid_position_information layout to twelve nullable inputs, from strings and
 * boxed numbers to a GridDetailsBean. It exposes the layout's views, guidelines and containers as
 * public final fields. The static inflate and bind methods pass the layout id to ViewDataBinding,
 * which returns a concrete subclass. Because every setter here is abstract, that subclass decides
 * how each input reaches the views. The protected constructor only records views handed in by
 * position, and each getter returns the value last given to its setter.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.R;

/**
 * All twelve inputs are boxed or reference types, so each may be null, and a setter can clear any
 * of them.
 */
public abstract class FragmentGridPositionInformationBinding extends ViewDataBinding {
  /**
   * Decimals of the mark price and the average cost.
   */
  @Bindable
  protected Integer leverage;

  /**
   * symbol, direction, label, amountText, statusText and title are plain strings; this class
   * applies no formatting to them.
   */
  @Bindable
  protected String symbol;

  @Bindable
  protected String direction;

  @Bindable
  protected String label;

  @Bindable
  protected String amountText;

  /**
   * amountColor and trendColor are boxed Integers, so null is possible wherever they are applied.
   */
  @Bindable
  protected Integer amountColor;

  @Bindable
  protected String statusText;

  /**
   * A boxed Double, so an unset price and a zero price stay distinct.
   */
  @Bindable
  protected Double markPrice;

  /**
   * Boxed, so null (shown as not long) is distinct from false.
   */
  @Bindable
  protected Boolean isLong;

  /**
   * The same bean type as in the grid information binding, held here as one input among twelve.
   */
  @Bindable
  protected GridDetailsBean gridDetails;

  @Bindable
  protected Integer trendColor;

  @Bindable
  protected String title;

  /**
   * The view fields follow the order in which the constructor receives them.
   */
  @NonNull
  public final TextView statusView;

  @NonNull
  public final View emptyLayout;

  /**
   * guideline3 and guideline6 are ConstraintLayout Guidelines exposed as fields, although they
   * display nothing.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final LinearLayout llAllTpSl;

  @NonNull
  public final LinearLayout llPartTpValue;

  @NonNull
  public final LinearLayout llSymbol;

  @NonNull
  public final LinearLayout profitLayout;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView directionView;

  @NonNull
  public final TextView tvForcePosition;

  @NonNull
  public final TextView tvForcePositionValue;

  @NonNull
  public final TextView tvLeverage;

  @NonNull
  public final TextView tvMargin;

  @NonNull
  public final TextView marginView;

  @NonNull
  public final TextView tvMarkPrice;

  @NonNull
  public final TextView markPriceView;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView avgCostView;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvPositionValue;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView tvRisk;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView symbolView;

  @NonNull
  public final TextView tvTime;

  /**
   * v, like emptyLayout, is typed only as View.
   */
  @NonNull
  public final View v;

  /**
   * Each parameter is copied to the field of the same name. A subclass must pass views in exactly
   * this order, since a TextView in the wrong position still compiles.
   */
  protected FragmentGridPositionInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView statusView, View emptyLayout, Guideline guideline3, Guideline guideline6,
      LinearLayout llAllTpSl, LinearLayout llPartTpValue, LinearLayout llSymbol, LinearLayout
      profitLayout, TextView amountView, TextView tvCreateTime, TextView directionView, TextView
      tvForcePosition, TextView tvForcePositionValue, TextView tvLeverage, TextView tvMargin,
      TextView marginView, TextView tvMarkPrice, TextView markPriceView, TextView tvOpen,
      TextView avgCostView, TextView tvPosition, TextView tvPositionValue, TextView labelView,
      TextView tvRisk, TextView titleView, TextView tvShare, TextView symbolView, TextView
      tvTime, View v) {
    // The base class records the component, the root and how many observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.statusView = statusView;
    this.emptyLayout = emptyLayout;
    this.guideline3 = guideline3;
    this.guideline6 = guideline6;
    this.llAllTpSl = llAllTpSl;
    this.llPartTpValue = llPartTpValue;
    this.llSymbol = llSymbol;
    this.profitLayout = profitLayout;
    this.amountView = amountView;
    this.tvCreateTime = tvCreateTime;
    this.directionView = directionView;
    this.tvForcePosition = tvForcePosition;
    this.tvForcePositionValue = tvForcePositionValue;
    this.tvLeverage = tvLeverage;
    this.tvMargin = tvMargin;
    this.marginView = marginView;
    this.tvMarkPrice = tvMarkPrice;
    this.markPriceView = markPriceView;
    this.tvOpen = tvOpen;
    this.avgCostView = avgCostView;
    this.tvPosition = tvPosition;
    this.tvPositionValue = tvPositionValue;
    this.labelView = labelView;
    this.tvRisk = tvRisk;
    this.titleView = titleView;
    this.tvShare = tvShare;
    this.symbolView = symbolView;
    this.tvTime = tvTime;
    this.v = v;
  }

  /**
   * Abstract, as are the other eleven setters; the getter beside each returns the stored field
   * unchanged.
   */
  public abstract void setLeverage(@Nullable Integer leverage);

  @Nullable
  public Integer getLeverage() {
    return leverage;
  }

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

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return label;
  }

  public abstract void setAmountText(@Nullable String amountText);

  @Nullable
  public String getAmountText() {
    return amountText;
  }

  public abstract void setAmountColor(@Nullable Integer amountColor);

  @Nullable
  public Integer getAmountColor() {
    return amountColor;
  }

  public abstract void setStatusText(@Nullable String statusText);

  @Nullable
  public String getStatusText() {
    return statusText;
  }

  public abstract void setMarkPrice(@Nullable Double markPrice);

  @Nullable
  public Double getMarkPrice() {
    return markPrice;
  }

  public abstract void setIsLong(@Nullable Boolean isLong);

  @Nullable
  public Boolean getIsLong() {
    return isLong;
  }

  /**
   * The getter returns the same bean reference that was passed here.
   */
  public abstract void setGridDetails(@Nullable GridDetailsBean gridDetails);

  @Nullable
  public GridDetailsBean getGridDetails() {
    return gridDetails;
  }

  public abstract void setTrendColor(@Nullable Integer trendColor);

  @Nullable
  public Integer getTrendColor() {
    return trendColor;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  /**
   * Uses the default DataBindingComponent and no parent, so the inflated root is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentGridPositionInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGridPositionInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes R.layout.fragment_grid_position_information to ViewDataBinding.inflateInternal, which
   * returns the binding for the inflated root.
   */
  @NonNull
  @Deprecated
  public static FragmentGridPositionInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGridPositionInformationBinding>inflateInternal(inflater, R.layout.fragment_grid_position_information, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGridPositionInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGridPositionInformationBinding>inflateInternal(inflater, R.layout.fragment_grid_position_information, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_grid_position_information layout.
   */
  public static FragmentGridPositionInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGridPositionInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding returned for that layout id to this type.
    return (FragmentGridPositionInformationBinding)bind(component, view, R.layout.fragment_grid_position_information);
  }
}
