/*
 * Binds the fragment_grid_information layout to two nullable inputs: a digit count named scale and
 * a GridDetailsBean. It also exposes every layout view it names as a public final field. The
 * static inflate and bind methods hand the layout id to ViewDataBinding, which builds
 * FragmentGridInformationBindingImpl. That subclass receives the views by position through the
 * protected constructor and implements the abstract setters that turn the two inputs into text.
 * The getters here only return what was last set.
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

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.NumberTextView;
import io.lorravan.contract.widget.ShowTipTextView;

/**
 * Callers work with this abstract type, but the object returned by inflate or bind is always a
 * subclass, because the setters below have no body.
 */
public abstract class FragmentGridInformationBinding extends ViewDataBinding {
  /**
   * line1 to line12 are kept only as plain View references; nothing in this file or its subclass
   * reads or changes them after construction.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line10;

  @NonNull
  public final View line11;

  @NonNull
  public final View line12;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final View line9;

  /**
   * The arbitrage-times label is the only label typed as ShowTipTextView; the others are plain
   * TextView.
   */
  @NonNull
  public final ShowTipTextView tvArbitrageTimes;

  /**
   * Value views are NumberTextView; the subclass's executeBindings writes nothing to
   * tvExpectedSingleGridProfitRateValue or singleGridNumberValue, so their content rests with code
   * holding these fields.
   */
  @NonNull
  public final NumberTextView arbitrageTimesValue;

  @NonNull
  public final TextView tvExpectedSingleGridProfitRate;

  @NonNull
  public final NumberTextView tvExpectedSingleGridProfitRateValue;

  @NonNull
  public final TextView tvGridCount;

  @NonNull
  public final NumberTextView gridCountValue;

  @NonNull
  public final TextView tvGridDirection;

  @NonNull
  public final NumberTextView gridDirectionValue;

  @NonNull
  public final TextView tvGridType;

  @NonNull
  public final NumberTextView gridTypeValue;

  @NonNull
  public final TextView tvOrderTransactionsNumber;

  @NonNull
  public final NumberTextView orderTransactionsNumberValue;

  @NonNull
  public final TextView tvPriceAtPolicyClose;

  @NonNull
  public final NumberTextView liquidationPriceValue;

  @NonNull
  public final TextView tvPriceAtPolicyOpening;

  @NonNull
  public final NumberTextView lastPriceValue;

  @NonNull
  public final TextView tvPriceRange;

  @NonNull
  public final NumberTextView priceRangeValue;

  @NonNull
  public final TextView tvSingleGridNumber;

  @NonNull
  public final NumberTextView singleGridNumberValue;

  @NonNull
  public final TextView tvSlPrice;

  @NonNull
  public final NumberTextView slPriceValue;

  @NonNull
  public final TextView tvTpPrice;

  @NonNull
  public final NumberTextView tpPriceValue;

  /**
   * Nullable; the subclass unboxes null to 0 and passes it as the digit argument of
   * NumberUtils.formatFloor for every price text.
   */
  @Bindable
  protected Integer scale;

  /**
   * Source of every value text; with null, the subclass shows "0" for the counts, "--" for last
   * and liquidation price and a range built from zero bounds.
   */
  @Bindable
  protected GridDetailsBean gridDetails;

  /**
   * Arguments are assigned by position, and FragmentGridInformationBindingImpl passes its mapped
   * views in exactly this order; adding, removing or reordering a parameter must be mirrored
   * there, or views land in the wrong fields.
   */
  protected FragmentGridInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line1, View line10, View line11, View line12, View line2, View line3, View line4,
      View line5, View line6, View line7, View line8, View line9,
      ShowTipTextView tvArbitrageTimes, NumberTextView arbitrageTimesValue,
      TextView tvExpectedSingleGridProfitRate,
      NumberTextView tvExpectedSingleGridProfitRateValue, TextView tvGridCount,
      NumberTextView gridCountValue, TextView tvGridDirection, NumberTextView gridDirectionValue,
      TextView tvGridType, NumberTextView gridTypeValue, TextView tvOrderTransactionsNumber,
      NumberTextView orderTransactionsNumberValue, TextView tvPriceAtPolicyClose,
      NumberTextView liquidationPriceValue, TextView tvPriceAtPolicyOpening,
      NumberTextView lastPriceValue, TextView tvPriceRange, NumberTextView priceRangeValue,
      TextView tvSingleGridNumber, NumberTextView singleGridNumberValue, TextView tvSlPrice,
      NumberTextView slPriceValue, TextView tvTpPrice, NumberTextView tpPriceValue) {
    // _localFieldCount is how many observable fields the base class tracks; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.line1 = line1;
    this.line10 = line10;
    this.line11 = line11;
    this.line12 = line12;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.tvArbitrageTimes = tvArbitrageTimes;
    this.arbitrageTimesValue = arbitrageTimesValue;
    this.tvExpectedSingleGridProfitRate = tvExpectedSingleGridProfitRate;
    this.tvExpectedSingleGridProfitRateValue = tvExpectedSingleGridProfitRateValue;
    this.tvGridCount = tvGridCount;
    this.gridCountValue = gridCountValue;
    this.tvGridDirection = tvGridDirection;
    this.gridDirectionValue = gridDirectionValue;
    this.tvGridType = tvGridType;
    this.gridTypeValue = gridTypeValue;
    this.tvOrderTransactionsNumber = tvOrderTransactionsNumber;
    this.orderTransactionsNumberValue = orderTransactionsNumberValue;
    this.tvPriceAtPolicyClose = tvPriceAtPolicyClose;
    this.liquidationPriceValue = liquidationPriceValue;
    this.tvPriceAtPolicyOpening = tvPriceAtPolicyOpening;
    this.lastPriceValue = lastPriceValue;
    this.tvPriceRange = tvPriceRange;
    this.priceRangeValue = priceRangeValue;
    this.tvSingleGridNumber = tvSingleGridNumber;
    this.singleGridNumberValue = singleGridNumberValue;
    this.tvSlPrice = tvSlPrice;
    this.slPriceValue = slPriceValue;
    this.tvTpPrice = tvTpPrice;
    this.tpPriceValue = tpPriceValue;
  }

  /**
   * The subclass implementation also marks a dirty bit and schedules a rebind; assigning the field
   * alone does not by itself schedule a view update.
   */
  public abstract void setScale(@Nullable Integer scale);

  @Nullable
  public Integer getScale() {
    return scale;
  }

  /**
   * Calling this again is the only way the views refresh, because edits inside a bean that is
   * already set are not observed.
   */
  public abstract void setGridDetails(@Nullable GridDetailsBean gridDetails);

  @Nullable
  public GridDetailsBean getGridDetails() {
    return gridDetails;
  }

  /**
   * Short form: no parent and the default DataBindingComponent, so the inflated root is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentGridInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGridInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes R.layout.fragment_grid_information to ViewDataBinding.inflateInternal, which inflates
   * the layout and returns the binding for its root.
   */
  @NonNull
  @Deprecated
  public static FragmentGridInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGridInformationBinding>inflateInternal(inflater, R.layout.fragment_grid_information, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGridInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGridInformationBinding>inflateInternal(inflater, R.layout.fragment_grid_information, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_grid_information layout.
   */
  public static FragmentGridInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGridInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call returns a ViewDataBinding for that layout id, and the cast narrows it to
    // this type.
    return (FragmentGridInformationBinding)bind(component, view, R.layout.fragment_grid_information);
  }
}
