/*
 * Holds typed references to the name view, the line chart and seven text views of the home leader
 * card layout, plus the CommunityLeaderBean.LeaderBean shown in that card. It provides inflate and
 * bind entry points for R.layout.item_home_superman. The overloads that take no component pass
 * DataBindingUtil's default component. setLeader is abstract, so no view changes happen in this
 * class, and getLeader only returns what was last stored.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.saas.mikephil.charting.charts.LineChart;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.CommunityLeaderBean;

public abstract class ItemHomeSupermanBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameView;

  @NonNull
  public final LineChart lineChartView;

  @NonNull
  public final TextView profitView;

  @NonNull
  public final TextView yearYieldView;

  @NonNull
  public final TextView minAmountView;

  @NonNull
  public final TextView leverageView;

  @NonNull
  public final TextView winRateView;

  @NonNull
  public final TextView followersView;

  @NonNull
  public final TextView tagView;

  /**
   * Backs getLeader and stays null until a subclass's setLeader stores a value.
   */
  @Bindable
  protected CommunityLeaderBean.LeaderBean mLeader;

  /**
   * The nine view arguments go into the same-named fields, so a subclass must pass them in this
   * order. Two swapped TextViews would still compile but would show data in the wrong place.
   */
  protected ItemHomeSupermanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, LineChart lineChartView, TextView profitView, TextView yearYieldView,
      TextView minAmountView, TextView leverageView, TextView winRateView, TextView followersView,
      TextView tagView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.lineChartView = lineChartView;
    this.profitView = profitView;
    this.yearYieldView = yearYieldView;
    this.minAmountView = minAmountView;
    this.leverageView = leverageView;
    this.winRateView = winRateView;
    this.followersView = followersView;
    this.tagView = tagView;
  }

  /**
   * Leaves storing the leader and scheduling the view update to the subclass.
   */
  public abstract void setLeader(@Nullable CommunityLeaderBean.LeaderBean leader);

  @Nullable
  public CommunityLeaderBean.LeaderBean getLeader() {
    return mLeader;
  }

  @NonNull
  public static ItemHomeSupermanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeSupermanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeSupermanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeSupermanBinding>inflateInternal(inflater, R.layout.item_home_superman, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHomeSupermanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and does not attach, so the caller adds the card where it needs
    // it.
    return ViewDataBinding.<ItemHomeSupermanBinding>inflateInternal(inflater, R.layout.item_home_superman, null, false, component);
  }

  public static ItemHomeSupermanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSupermanBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout; the cast assumes the view
    // came from R.layout.item_home_superman.
    return (ItemHomeSupermanBinding)bind(component, view, R.layout.item_home_superman);
  }
}
