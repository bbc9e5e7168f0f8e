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
 * Binding for R.layout.fragment_grid_position_information. It holds twelve bindable variables,
 * most of them preformatted strings, and the subclass decides which ones reach which view.
 */
public abstract class FragmentGridPositionInformationBinding extends ViewDataBinding {
  /**
   * Kept next to the separate derived fields below. Nothing here keeps them in step with it.
   */
  @Bindable
  protected GridDetailsBean gridDetails;

  @Bindable
  protected Integer gridIndex;

  @Bindable
  protected String gridRangeText;

  @Bindable
  protected String priceRangeText;

  /**
   * Boxed, so null is a distinct state from 0.0.
   */
  @Bindable
  protected Double lastPrice;

  @Bindable
  protected String liquidationText;

  @Bindable
  protected String profitRateText;

  @Bindable
  protected Integer gridCount;

  @Bindable
  protected String gridStatusText;

  @Bindable
  protected Integer gridStatus;

  @Bindable
  protected String directionText;

  /**
   * Boxed Boolean, so it has three states: true, false and null.
   */
  @Bindable
  protected Boolean running;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Four row containers that hold textView1 to textView20. Which text sits in which row is set by
   * the layout, not by this class.
   */
  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  @NonNull
  public final LinearLayout layoutFourth;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final View dividerBottom;

  /**
   * Positional parameters, mostly TextView. Swapping two arguments compiles but binds the wrong
   * view.
   */
  protected FragmentGridPositionInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle, View dividerTop, Guideline guidelineStart,
      Guideline guidelineEnd, LinearLayout layoutFirst, LinearLayout layoutSecond,
      LinearLayout layoutThird, LinearLayout layoutFourth, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4, TextView textView5, TextView textView6,
      TextView textView7, TextView textView8, TextView textView9, TextView textView10,
      TextView textView11, TextView textView12, TextView textView13, TextView textView14,
      TextView textView15, TextView textView16, TextView textView17, TextView textView18,
      TextView textView19, TextView textView20, View dividerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.dividerTop = dividerTop;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.dividerBottom = dividerBottom;
  }

  /**
   * Setters are abstract and getters return the last value set, including null.
   */
  public abstract void setRunning(@Nullable Boolean Running);

  @Nullable
  public Boolean getRunning() {
    return running;
  }

  public abstract void setLastPrice(@Nullable Double lastPrice);

  @Nullable
  public Double getLastPrice() {
    return lastPrice;
  }

  public abstract void setGridStatus(@Nullable Integer gridStatus);

  @Nullable
  public Integer getGridStatus() {
    return gridStatus;
  }

  public abstract void setGridStatusText(@Nullable String gridStatusText);

  @Nullable
  public String getGridStatusText() {
    return gridStatusText;
  }

  public abstract void setProfitRateText(@Nullable String profitRateText);

  @Nullable
  public String getProfitRateText() {
    return profitRateText;
  }

  public abstract void setGridCount(@Nullable Integer gridCount);

  @Nullable
  public Integer getGridCount() {
    return gridCount;
  }

  public abstract void setDirectionText(@Nullable String directionText);

  @Nullable
  public String getDirectionText() {
    return directionText;
  }

  public abstract void setGridRangeText(@Nullable String gridRangeText);

  @Nullable
  public String getGridRangeText() {
    return gridRangeText;
  }

  public abstract void setLiquidationText(@Nullable String liquidationText);

  @Nullable
  public String getLiquidationText() {
    return liquidationText;
  }

  public abstract void setPriceRangeText(@Nullable String priceRangeText);

  @Nullable
  public String getPriceRangeText() {
    return priceRangeText;
  }

  public abstract void setGridIndex(@Nullable Integer gridIndex);

  @Nullable
  public Integer getGridIndex() {
    return gridIndex;
  }

  public abstract void setGridDetails(@Nullable GridDetailsBean gridDetails);

  @Nullable
  public GridDetailsBean getGridDetails() {
    return gridDetails;
  }

  /**
   * Inflates with no parent and the default binding component.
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
   * All inflate overloads end here or in the next method, with the layout id fixed to
   * fragment_grid_position_information.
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
   * The view must be the root of a fragment_grid_position_information layout, otherwise the cast
   * in the overload below fails.
   */
  public static FragmentGridPositionInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGridPositionInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentGridPositionInformationBinding)bind(component, view, R.layout.fragment_grid_position_information);
  }
}
