/*
 * Declares the binding for the fragment_grid_strategy_profit layout. It holds public final
 * references to the layout's views, fixed at construction, and two bindable variables, a scale and
 * a grid details bean, whose setters a subclass implements. Static inflate and bind methods create
 * the binding by inflating the layout or attach it to a view already inflated; the shorter
 * overloads pass DataBindingUtil's default component. Callers then set the variables, and the
 * concrete subclass decides which views those values reach.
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

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.NumberTextView;
import io.lorravan.contract.widget.ShowTipTextView;

public abstract class FragmentGridStrategyProfitBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and cannot be reassigned afterwards.
   */
  @NonNull
  public final LinearLayout positionLayout;

  @NonNull
  public final ShowTipTextView tipYear;

  @NonNull
  public final TextView annualYield;

  @NonNull
  public final ShowTipTextView assetCurrencyRights;

  @NonNull
  public final NumberTextView assetCurrencyRightsValue;

  @NonNull
  public final NumberTextView floatProfitValue;

  @NonNull
  public final ShowTipTextView gridIncome;

  @NonNull
  public final ShowTipTextView gridYear;

  @NonNull
  public final NumberTextView gridYearValue;

  @NonNull
  public final ShowTipTextView investmentTotal;

  @NonNull
  public final NumberTextView investmentTotalValue;

  @NonNull
  public final NumberTextView markPriceValue;

  @NonNull
  public final TextView policyDetail;

  @NonNull
  public final TextView profit;

  @NonNull
  public final TextView profitRate;

  @NonNull
  public final ShowTipTextView risk;

  @NonNull
  public final NumberTextView riskValue;

  @NonNull
  public final TextView stop;

  @NonNull
  public final ShowTipTextView total;

  @NonNull
  public final ShowTipTextView unMatchIncome;

  @NonNull
  public final ShowTipTextView unMatchYear;

  @NonNull
  public final NumberTextView unMatchYearValue;

  @NonNull
  public final View viewLine1;

  /**
   * Backing fields for the two bindable variables. The getters return them as stored, possibly
   * null, and the subclass setters write them.
   */
  @Bindable
  protected Integer mScale;

  @Bindable
  protected GridDetailsBean mGridDetails;

  /**
   * The subclass must pass views in exactly this parameter order. _localFieldCount tells the base
   * class how many observable fields to track.
   */
  protected FragmentGridStrategyProfitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout positionLayout, ShowTipTextView tipYear,
      TextView annualYield, ShowTipTextView assetCurrencyRights,
      NumberTextView assetCurrencyRightsValue, NumberTextView floatProfitValue,
      ShowTipTextView gridIncome, ShowTipTextView gridYear, NumberTextView gridYearValue,
      ShowTipTextView investmentTotal, NumberTextView investmentTotalValue,
      NumberTextView markPriceValue, TextView policyDetail, TextView profit, TextView profitRate,
      ShowTipTextView risk, NumberTextView riskValue, TextView stop, ShowTipTextView total,
      ShowTipTextView unMatchIncome, ShowTipTextView unMatchYear,
      NumberTextView unMatchYearValue, View viewLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positionLayout = positionLayout;
    this.tipYear = tipYear;
    this.annualYield = annualYield;
    this.assetCurrencyRights = assetCurrencyRights;
    this.assetCurrencyRightsValue = assetCurrencyRightsValue;
    this.floatProfitValue = floatProfitValue;
    this.gridIncome = gridIncome;
    this.gridYear = gridYear;
    this.gridYearValue = gridYearValue;
    this.investmentTotal = investmentTotal;
    this.investmentTotalValue = investmentTotalValue;
    this.markPriceValue = markPriceValue;
    this.policyDetail = policyDetail;
    this.profit = profit;
    this.profitRate = profitRate;
    this.risk = risk;
    this.riskValue = riskValue;
    this.stop = stop;
    this.total = total;
    this.unMatchIncome = unMatchIncome;
    this.unMatchYear = unMatchYear;
    this.unMatchYearValue = unMatchYearValue;
    this.viewLine1 = viewLine1;
  }

  /**
   * Abstract: the concrete binding decides what setting the scale does, while getScale only
   * returns the field.
   */
  public abstract void setScale(@Nullable Integer Scale);

  @Nullable
  public Integer getScale() {
    return mScale;
  }

  public abstract void setGridDetails(@Nullable GridDetailsBean GridDetails);

  @Nullable
  public GridDetailsBean getGridDetails() {
    return mGridDetails;
  }

  /**
   * Inflates under root and attaches the result when attachToRoot is true, using the default
   * binding component.
   */
  @NonNull
  public static FragmentGridStrategyProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the returned root view is detached and gets no parent layout params.
   */
  @NonNull
  public static FragmentGridStrategyProfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component as a plain Object and hand it with the layout id
   * to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentGridStrategyProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGridStrategyProfitBinding>inflateInternal(inflater, R.layout.fragment_grid_strategy_profit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGridStrategyProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGridStrategyProfitBinding>inflateInternal(inflater, R.layout.fragment_grid_strategy_profit, null, false, component);
  }

  /**
   * Attaches to an already inflated view of this layout instead of inflating, using the default
   * component.
   */
  public static FragmentGridStrategyProfitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind result is cast to this type for the fragment_grid_strategy_profit layout id.
   */
  @Deprecated
  public static FragmentGridStrategyProfitBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentGridStrategyProfitBinding)bind(component, view, R.layout.fragment_grid_strategy_profit);
  }
}
