/*
 * Holds the views of the dialog_grid_transaction_record layout and four bindable variables: a
 * record bean, a sell flag, a position and grid details. Each public final field is set once in
 * the constructor from a view that the concrete subclass picks out of the mapped layout. Setters
 * are abstract, so DialogGridTransactionRecordBindingImpl decides what each variable change does
 * to the views, while the getters return the stored field as is. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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

import io.lorravan.contract.common.bean.GridDetailsTransactionOrderBean;
import io.lorravan.contract.common.bean.GridDetailsTransactionRecordBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.NumberTextView;

public abstract class DialogGridTransactionRecordBinding extends ViewDataBinding {
  /**
   * Hidden together with v2 when the sell flag is true; the implementation never changes its
   * visibility otherwise.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline33;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline66;

  /**
   * Parent of the Sell-suffixed views; no binding expression changes its visibility.
   */
  @NonNull
  public final ConstraintLayout sellLayout;

  /**
   * Text is the average-trading-price string with "(USDT)" appended. It is written only on a full
   * rebind, and tvAvgLabelSell gets the same text.
   */
  @NonNull
  public final NumberTextView tvAvgLabel;

  @NonNull
  public final NumberTextView tvAvgLabelSell;

  @NonNull
  public final NumberTextView tvAvgValue;

  @NonNull
  public final NumberTextView tvAvgValueSell;

  @NonNull
  public final NumberTextView tvFeeValue;

  @NonNull
  public final NumberTextView tvFeeValueSell;

  /**
   * Text is the deal-count string followed by the upper-cased contract symbol in brackets. It is
   * rebuilt whenever the record bean changes, and tvDealCountLabelSell gets the same text.
   */
  @NonNull
  public final NumberTextView tvDealCountLabel;

  @NonNull
  public final NumberTextView tvDealCountLabelSell;

  @NonNull
  public final NumberTextView tvPositionValue;

  @NonNull
  public final NumberTextView tvPositionValueSell;

  /**
   * Text is the fee string with "(USDT)" appended, written only on a full rebind, as is
   * tvFeeLabelSell.
   */
  @NonNull
  public final NumberTextView tvFeelabel;

  @NonNull
  public final NumberTextView tvFeeLabelSell;

  @NonNull
  public final NumberTextView tvSymbol;

  @NonNull
  public final NumberTextView tvSymbolSell;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeSell;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeSell;

  @NonNull
  public final View v;

  @NonNull
  public final View v2;

  @NonNull
  public final View vv;

  /**
   * Stored by setPosition, but no binding expression in the implementation reads it, so changing
   * it does not refresh any view.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Source of the contract symbol used in both deal-count labels; a null bean leaves the symbol
   * part as null.
   */
  @Bindable
  protected GridDetailsTransactionRecordBean mRecordBean;

  /**
   * A null value is treated as false when it is unboxed for the visibility switch.
   */
  @Bindable
  protected Boolean mSellFlag;

  /**
   * Only stored; the implementation neither reads it nor requests a rebind when it changes.
   */
  @Bindable
  protected GridDetailsTransactionOrderBean mGridDetails;

  /**
   * Only assigns the view references. The subclass casts each argument from a fixed slot of its
   * bindings array, so this parameter order must match the order of those casts.
   */
  protected DialogGridTransactionRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentLayout, Guideline guideline3,
      Guideline guideline33, Guideline guideline6, Guideline guideline66,
      ConstraintLayout sellLayout, NumberTextView tvAvgLabel, NumberTextView tvAvgLabelSell,
      NumberTextView tvAvgValue, NumberTextView tvAvgValueSell, NumberTextView tvFeeValue,
      NumberTextView tvFeeValueSell, NumberTextView tvDealCountLabel, NumberTextView tvDealCountLabelSell,
      NumberTextView tvPositionValue, NumberTextView tvPositionValueSell, NumberTextView tvFeelabel,
      NumberTextView tvFeeLabelSell, NumberTextView tvSymbol, NumberTextView tvSymbolSell,
      TextView tvTime, TextView tvTimeSell, TextView tvType, TextView tvTypeSell, View v, View v2,
      View vv) {
    // _localFieldCount is the number of observable fields the binding tracks; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.guideline3 = guideline3;
    this.guideline33 = guideline33;
    this.guideline6 = guideline6;
    this.guideline66 = guideline66;
    this.sellLayout = sellLayout;
    this.tvAvgLabel = tvAvgLabel;
    this.tvAvgLabelSell = tvAvgLabelSell;
    this.tvAvgValue = tvAvgValue;
    this.tvAvgValueSell = tvAvgValueSell;
    this.tvFeeValue = tvFeeValue;
    this.tvFeeValueSell = tvFeeValueSell;
    this.tvDealCountLabel = tvDealCountLabel;
    this.tvDealCountLabelSell = tvDealCountLabelSell;
    this.tvPositionValue = tvPositionValue;
    this.tvPositionValueSell = tvPositionValueSell;
    this.tvFeelabel = tvFeelabel;
    this.tvFeeLabelSell = tvFeeLabelSell;
    this.tvSymbol = tvSymbol;
    this.tvSymbolSell = tvSymbolSell;
    this.tvTime = tvTime;
    this.tvTimeSell = tvTimeSell;
    this.tvType = tvType;
    this.tvTypeSell = tvTypeSell;
    this.v = v;
    this.v2 = v2;
    this.vv = vv;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setRecordBean(@Nullable GridDetailsTransactionRecordBean recordBean);

  @Nullable
  public GridDetailsTransactionRecordBean getRecordBean() {
    return mRecordBean;
  }

  public abstract void setSellFlag(@Nullable Boolean sellFlag);

  @Nullable
  public Boolean getSellFlag() {
    return mSellFlag;
  }

  public abstract void setGridDetails(@Nullable GridDetailsTransactionOrderBean gridDetails);

  @Nullable
  public GridDetailsTransactionOrderBean getGridDetails() {
    return mGridDetails;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container.
   */
  @NonNull
  public static DialogGridTransactionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGridTransactionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogGridTransactionRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_grid_transaction_record, null, false, bindingComponent);
  }

  /**
   * Passing the parent lets the root's XML layout params resolve against it, and attachToRoot
   * decides whether the root is also added to that parent.
   */
  @NonNull
  public static DialogGridTransactionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGridTransactionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DialogGridTransactionRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_grid_transaction_record, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an already inflated view hierarchy of this layout instead of inflating a new one.
   */
  public static DialogGridTransactionRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGridTransactionRecordBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogGridTransactionRecordBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_grid_transaction_record);
  }
}
