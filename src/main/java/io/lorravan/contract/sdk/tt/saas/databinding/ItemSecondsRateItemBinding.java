/*
 * Declares the binding for one seconds-rate item row. It holds the profit rate and period text
 * views, plus two bindable values: a Boolean selected flag and a PeriodConfig, whose setters a
 * subclass supplies. The static inflateView and bindView methods create or attach a binding for
 * the item_seconds_rate_item layout. Each overload without a component adds DataBindingUtil's
 * default one and forwards to a deprecated overload that calls the library.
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

import io.lorravan.contract.common.bean.all.PeriodConfig;
import io.lorravan.contract.sdk.tt.saas.R;

public abstract class ItemSecondsRateItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView profitRateView;

  @NonNull
  public final TextView periodView;

  /**
   * Boxed so it can be null; the subclass reads it through safeUnbox, which turns null into false.
   */
  @Bindable
  protected Boolean selected;

  @Bindable
  protected PeriodConfig periodConfig;

  /**
   * The subclass passes the profit rate view from binding slot 2 and the period view from slot 1.
   */
  protected ItemSecondsRateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView profitRateView, TextView periodView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profitRateView = profitRateView;
    this.periodView = periodView;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  public abstract void setPeriodConfig(@Nullable PeriodConfig periodConfig);

  @Nullable
  public PeriodConfig getPeriodConfig() {
    return periodConfig;
  }

  @NonNull
  public static ItemSecondsRateItemBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSecondsRateItemBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSecondsRateItemBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSecondsRateItemBinding>inflateInternal(inflater, R.layout.item_seconds_rate_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSecondsRateItemBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, the same path the one-argument inflateView
    // takes.
    return ViewDataBinding.<ItemSecondsRateItemBinding>inflateInternal(inflater, R.layout.item_seconds_rate_item, null, false, component);
  }

  public static ItemSecondsRateItemBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSecondsRateItemBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (ItemSecondsRateItemBinding)bind(component, view, R.layout.item_seconds_rate_item);
  }
}
