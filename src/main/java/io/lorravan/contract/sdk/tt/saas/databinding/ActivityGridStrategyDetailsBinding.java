/*
 * Typed handle on the activity_grid_strategy_details layout, with thirteen views and three
 * nullable variables: a GridDetailsBean, a boxed position model and an instrument string. The
 * setters are abstract and left to a subclass, while the getters read the protected fields
 * directly. A setter implementation therefore has to write the matching field before the getter
 * can see the new value. The inflate and bind overloads create that subclass through
 * ViewDataBinding, keyed by the layout id.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.view.NoScrollViewPager;

public abstract class ActivityGridStrategyDetailsBinding extends ViewDataBinding {
  @NonNull
  public final NoScrollViewPager bottomViewPager;

  @NonNull
  public final CommonHeaderView header;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvLeverage;

  @NonNull
  public final TextView tvValueOne;

  @NonNull
  public final TextView tvValueTwo;

  @NonNull
  public final TextView tvValueThree;

  @NonNull
  public final TextView tvValueFour;

  @Bindable
  protected GridDetailsBean mGridDetails;

  /**
   * Integer rather than int, so an unset model stays null instead of defaulting to 0.
   */
  @Bindable
  protected Integer mPositionModel;

  /**
   * Stays null until setInstrument stores a value.
   */
  @Bindable
  protected String mInstrument;

  /**
   * The subclass passes views in this fixed order. Eight parameters share the TextView type, so
   * swapping two of them would compile yet attach each field to the wrong view.
   */
  protected ActivityGridStrategyDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoScrollViewPager bottomViewPager, CommonHeaderView header,
      ImageView imageLeft, ImageView imageRight, View divider, TextView tvTitle, TextView tvSubtitle,
      TextView tvTime, TextView tvLeverage, TextView tvValueOne, TextView tvValueTwo,
      TextView tvValueThree, TextView tvValueFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomViewPager = bottomViewPager;
    this.header = header;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.divider = divider;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvLeverage = tvLeverage;
    this.tvValueOne = tvValueOne;
    this.tvValueTwo = tvValueTwo;
    this.tvValueThree = tvValueThree;
    this.tvValueFour = tvValueFour;
  }

  public abstract void setGridDetails(@Nullable GridDetailsBean gridDetails);

  @Nullable
  public GridDetailsBean getGridDetails() {
    return mGridDetails;
  }

  /**
   * Takes the boxed Integer, so null is an accepted argument.
   */
  public abstract void setPositionModel(@Nullable Integer positionModel);

  @Nullable
  public Integer getPositionModel() {
    return mPositionModel;
  }

  public abstract void setInstrument(@Nullable String instrument);

  @Nullable
  public String getInstrument() {
    return mInstrument;
  }

  @NonNull
  public static ActivityGridStrategyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGridStrategyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; the deprecated four-argument form does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGridStrategyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGridStrategyDetailsBinding>inflateInternal(inflater, R.layout.activity_grid_strategy_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGridStrategyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching here, so the caller adds getRoot() to a container
    // afterwards.
    return ViewDataBinding.<ActivityGridStrategyDetailsBinding>inflateInternal(inflater, R.layout.activity_grid_strategy_details, null, false, component);
  }

  public static ActivityGridStrategyDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGridStrategyDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_grid_strategy_details.
    return (ActivityGridStrategyDetailsBinding)bind(component, view, R.layout.activity_grid_strategy_details);
  }
}
