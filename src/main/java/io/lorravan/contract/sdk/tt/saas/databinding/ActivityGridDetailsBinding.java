/*
 * Typed handle on the activity_grid_details layout. It exposes nine views as final fields and one
 * nullable GridDetailsBean variable. The inflate and bind overloads create the concrete subclass
 * through ViewDataBinding with that layout id. Callers hand over the bean through setGridDetails,
 * whose subclass stores it, marks it dirty and schedules a rebind that fills directionName,
 * leverage and gridName.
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
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.view.NoScrollViewPager;

public abstract class ActivityGridDetailsBinding extends ViewDataBinding {
  @NonNull
  public final NoScrollViewPager bottomViewPager;

  @NonNull
  public final CommonHeaderView header;

  @NonNull
  public final View line;

  @NonNull
  public final TextView timeDesc;

  @NonNull
  public final TextView directionName;

  @NonNull
  public final TextView leverage;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView gridName;

  @NonNull
  public final TextView tvSymbol;

  /**
   * The field is protected so the subclass setter can write it; getGridDetails returns it
   * unchanged and gives null until a bean is set.
   */
  @Bindable
  protected GridDetailsBean mGridDetails;

  /**
   * The subclass pulls each view from its bindings array by slot and must pass the views in
   * exactly this parameter order. Seven of them are TextViews, so a swap would still compile.
   */
  protected ActivityGridDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoScrollViewPager bottomViewPager, CommonHeaderView header, View line, TextView timeDesc,
      TextView directionName, TextView leverage, TextView tvShare, TextView gridName,
      TextView tvSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomViewPager = bottomViewPager;
    this.header = header;
    this.line = line;
    this.timeDesc = timeDesc;
    this.directionName = directionName;
    this.leverage = leverage;
    this.tvShare = tvShare;
    this.gridName = gridName;
    this.tvSymbol = tvSymbol;
  }

  /**
   * Implementations must write mGridDetails, since getGridDetails reads only that field.
   */
  public abstract void setGridDetails(@Nullable GridDetailsBean gridDetails);

  @Nullable
  public GridDetailsBean getGridDetails() {
    return mGridDetails;
  }

  @NonNull
  public static ActivityGridDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGridDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGridDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGridDetailsBinding>inflateInternal(inflater, R.layout.activity_grid_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGridDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching here, so the caller adds getRoot() to a container.
    return ViewDataBinding.<ActivityGridDetailsBinding>inflateInternal(inflater, R.layout.activity_grid_details, null, false, component);
  }

  public static ActivityGridDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGridDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_grid_details.
    return (ActivityGridDetailsBinding)bind(component, view, R.layout.activity_grid_details);
  }
}
