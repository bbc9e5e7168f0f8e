/*
 * Declares the binding for one check-in reward row. It has amount, status, time and title text
 * views and two bindable values: the reward record and a boxed Integer precision. A subclass must
 * implement setRewardRecord and setPrecision to push these into the views. The inflate overloads
 * create the item_checkin_reward_list layout, and the bind overloads wrap an existing view from
 * it, using DataBindingUtil's default component when none is given.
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

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.CheckInRewordRecordBean;

public abstract class ItemCheckinRewardListBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * The record from the last setRewardRecord call. It is null until set.
   */
  @Bindable
  protected CheckInRewordRecordBean rewardRecord;

  /**
   * Decimal precision for the amount, null until setPrecision is called. The subclass unboxes it
   * when formatting.
   */
  @Bindable
  protected Integer precision;

  /**
   * Only stores the located views. _localFieldCount is passed to ViewDataBinding.
   */
  protected ItemCheckinRewardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, TextView statusText, TextView timeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  public abstract void setRewardRecord(@Nullable CheckInRewordRecordBean rewardRecord);

  @Nullable
  public CheckInRewordRecordBean getRewardRecord() {
    return rewardRecord;
  }

  public abstract void setPrecision(@Nullable Integer precision);

  @Nullable
  public Integer getPrecision() {
    return precision;
  }

  @NonNull
  public static ItemCheckinRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCheckinRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCheckinRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides both the inflated layout and the binding type returned.
    return ViewDataBinding.<ItemCheckinRewardListBinding>inflateInternal(inflater, R.layout.item_checkin_reward_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCheckinRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCheckinRewardListBinding>inflateInternal(inflater, R.layout.item_checkin_reward_list, null, false, component);
  }

  public static ItemCheckinRewardListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCheckinRewardListBinding bind(@NonNull View view, @Nullable Object component) {
    // bind finds the binding by layout id, so the view must come from item_checkin_reward_list.
    return (ItemCheckinRewardListBinding)bind(component, view, R.layout.item_checkin_reward_list);
  }
}
