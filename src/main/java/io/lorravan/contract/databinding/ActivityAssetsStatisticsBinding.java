/*
 * Holds typed references to the views of the activity_assets_statistics layout and the three
 * bindable values that drive them: summary, chartMode and tabIndex. The static inflate and bind
 * overloads all end at inflateInternal or the inherited bind with
 * R.layout.activity_assets_statistics. The object they return is the concrete subclass. Its
 * setters store a value, mark it dirty and schedule executeBindings, which copies it into these
 * views. Set values through the abstract setters rather than the protected fields, because writing
 * a field directly schedules no rebind and no view changes.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.saas.mikephil.charting.charts.BarChart;
import com.saas.mikephil.charting.charts.LineChart;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.assets_statistics.StatisticsSummary;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.view.MEmptyLayout;
import io.lorravan.contract.widget.LorravanTabLayout;

/**
 * Every view field is final and set once in the constructor, so the references stay valid for the
 * life of the binding even while the bound values change.
 */
public abstract class ActivityAssetsStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final LorravanTabLayout tabLayout;

  @NonNull
  public final CommonHeaderView headerView;

  @NonNull
  public final MEmptyLayout emptyLayout;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RadioButton radioThirtyDays;

  @NonNull
  public final RadioButton radioSevenDays;

  @NonNull
  public final RadioButton radioNinetyDays;

  @NonNull
  public final RadioButton radioSixtyDays;

  @NonNull
  public final RadioGroup timeRangeGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView monthDayText;

  @NonNull
  public final TextView thirtyDaysProfitText;

  @NonNull
  public final TextView thirtyDaysProfitSign;

  @NonNull
  public final TextView sevenDaysLabel;

  @NonNull
  public final TextView sevenDaysProfitText;

  @NonNull
  public final TextView sevenDaysProfitSign;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalAssetAmountText;

  @NonNull
  public final TextView totalProfitText;

  @NonNull
  public final TextView totalProfitSign;

  /**
   * The subclass reads this in executeBindings. When it is null, every amount is treated as 0.0,
   * so the texts are formatted from zero.
   */
  @Bindable
  protected StatisticsSummary summary;

  /**
   * The subclass compares this with 1 to choose between the bar and line charts. A null value
   * unboxes to 0 and counts as "not 1".
   */
  @Bindable
  protected Integer chartMode;

  /**
   * Only stored and returned by getTabIndex, because the subclass setter writes the field without
   * scheduling a rebind.
   */
  @Bindable
  protected Integer tabIndex;

  /**
   * _localFieldCount is the number of observable values the binding can watch, and the subclass
   * passes 0. The views are stored as given, so a caller must pass them in exactly this parameter
   * order or a field will point at the wrong view.
   */
  protected ActivityAssetsStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarChart barChart, LorravanTabLayout tabLayout, CommonHeaderView headerView,
      MEmptyLayout emptyLayout, LineChart lineChart, RadioButton radioThirtyDays,
      RadioButton radioSevenDays, RadioButton radioNinetyDays, RadioButton radioSixtyDays,
      RadioGroup timeRangeGroup, TextView titleText, TextView monthDayText,
      TextView thirtyDaysProfitText, TextView thirtyDaysProfitSign, TextView sevenDaysLabel,
      TextView sevenDaysProfitText, TextView sevenDaysProfitSign, TextView totalLabel,
      TextView totalAssetAmountText, TextView totalProfitText, TextView totalProfitSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barChart = barChart;
    this.tabLayout = tabLayout;
    this.headerView = headerView;
    this.emptyLayout = emptyLayout;
    this.lineChart = lineChart;
    this.radioThirtyDays = radioThirtyDays;
    this.radioSevenDays = radioSevenDays;
    this.radioNinetyDays = radioNinetyDays;
    this.radioSixtyDays = radioSixtyDays;
    this.timeRangeGroup = timeRangeGroup;
    this.titleText = titleText;
    this.monthDayText = monthDayText;
    this.thirtyDaysProfitText = thirtyDaysProfitText;
    this.thirtyDaysProfitSign = thirtyDaysProfitSign;
    this.sevenDaysLabel = sevenDaysLabel;
    this.sevenDaysProfitText = sevenDaysProfitText;
    this.sevenDaysProfitSign = sevenDaysProfitSign;
    this.totalLabel = totalLabel;
    this.totalAssetAmountText = totalAssetAmountText;
    this.totalProfitText = totalProfitText;
    this.totalProfitSign = totalProfitSign;
  }

  /**
   * Implementations must mark the summary dirty so that the next binding pass refreshes the amount
   * and sign views.
   */
  public abstract void setSummary(@Nullable StatisticsSummary summary);

  @Nullable
  public StatisticsSummary getSummary() {
    return summary;
  }

  public abstract void setChartMode(@Nullable Integer chartMode);

  @Nullable
  public Integer getChartMode() {
    return chartMode;
  }

  public abstract void setTabIndex(@Nullable Integer tabIndex);

  @Nullable
  public Integer getTabIndex() {
    return tabIndex;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one has been registered.
   */
  @NonNull
  public static ActivityAssetsStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToParent is true the inflated root is added to parent. Otherwise parent only
   * supplies layout params for the root.
   */
  @NonNull
  public static ActivityAssetsStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAssetsStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityAssetsStatisticsBinding>inflateInternal(inflater, R.layout.activity_assets_statistics, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAssetsStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes from the XML have nothing to
    // resolve against, and the caller must add the view to a container.
    return ViewDataBinding.<ActivityAssetsStatisticsBinding>inflateInternal(inflater, R.layout.activity_assets_statistics, null, false, component);
  }

  /**
   * Expects a root view inflated from activity_assets_statistics. The binding found for that
   * layout id is cast to this type.
   */
  public static ActivityAssetsStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAssetsStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAssetsStatisticsBinding)bind(component, view, R.layout.activity_assets_statistics);
  }
}
