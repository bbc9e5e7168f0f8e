/*
 * Declares the binding for the C2C order result screen. It holds the inflated layout's header, two
 * state layouts and seven text views as final fields, plus two bindable values: a buyer flag and
 * an order detail. Their setters are abstract, so a subclass must implement them with change
 * tracking. Callers get an instance from inflate or bind, push data through setBuyer and
 * setOrderDetail, and the getters return the last stored value.
 */
package io.lorravan.contract.databinding;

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

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean;
import io.lorravan.contract.view.CommonHeaderView;

public abstract class ActivityC2cOrderResultBinding extends ViewDataBinding {

  @NonNull
  public final CommonHeaderView header;

  @NonNull
  public final LinearLayout pendingLayout;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected boolean mBuyer;

  @Bindable
  protected TinyOTCOrderDetailBean mOrderDetail;

  @NonNull
  public final TextView coinView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView totalView;

  /**
   * Receives views the subclass has already located and stores each one once; _localFieldCount
   * goes straight to ViewDataBinding, which uses it to size its observable-field tracking.
   */
  protected ActivityC2cOrderResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonHeaderView header, LinearLayout successLayout, LinearLayout pendingLayout,
      TextView titleView, TextView statusView, TextView priceView, TextView totalView,
      TextView coinView, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.successLayout = successLayout;
    this.pendingLayout = pendingLayout;
    this.titleView = titleView;
    this.statusView = statusView;
    this.priceView = priceView;
    this.totalView = totalView;
    this.coinView = coinView;
    this.countView = countView;
  }

  /**
   * An implementation must store the flag and schedule a rebind, because the getter below only
   * reads the stored field.
   */
  public abstract void setBuyer(boolean mBuyer);

  public boolean getBuyer() {
    return mBuyer;
  }

  /**
   * Null is allowed; ActivityC2cOrderResultBindingImpl then renders with zero price, total and
   * status and no coin.
   */
  public abstract void setOrderDetail(@Nullable TinyOTCOrderDetailBean mOrderDetail);

  @Nullable
  public TinyOTCOrderDetailBean getOrderDetail() {
    return mOrderDetail;
  }

  /**
   * The overloads without a component add the default binding component, so every inflate path
   * ends in inflateInternal with the activity_c2c_order_result layout.
   */
  @NonNull
  public static ActivityC2cOrderResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityC2cOrderResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityC2cOrderResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachToRoot inflate a tree with no parent, which the caller
    // must attach itself.
    return ViewDataBinding.<ActivityC2cOrderResultBinding>inflateInternal(inflater, R.layout.activity_c2c_order_result, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityC2cOrderResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityC2cOrderResultBinding>inflateInternal(inflater, R.layout.activity_c2c_order_result, root, attachToRoot, component);
  }

  /**
   * Binds a view that is already inflated; the cast in the two-argument form assumes the view came
   * from activity_c2c_order_result.
   */
  public static ActivityC2cOrderResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityC2cOrderResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityC2cOrderResultBinding)bind(component, view, R.layout.activity_c2c_order_result);
  }
}
