/*
 * Declares the typed binding for the OTC order detail layout. It holds thirteen view references
 * and one bindable order variable, and it offers static factories to inflate or bind
 * activity_ach_otc_order_detail. The constructor stores the views once. setOrder is abstract so
 * the implementation can schedule a rebind, while getOrder returns the last order stored. Callers
 * create the binding first and then set the order; the detail texts are filled on the following
 * binding pass.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.view.CommonHeaderView;

public abstract class ActivityAchOtcOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView buyTypeText;

  @NonNull
  public final CommonHeaderView header;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView payMethodText;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView coinNameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView orderNoText;

  @NonNull
  public final LinearLayout orderNoLayout;

  /**
   * Source for the status, amount, time and order number texts. The implementation treats null as
   * an order with zero values and no names.
   */
  @Bindable
  protected OTCOrderDetailBean order;

  /**
   * The parameter order must match the slot casts in ActivityAchOtcOrderDetailBindingImpl. Many
   * views share the TextView type, so a swap would compile and put text in the wrong view.
   */
  protected ActivityAchOtcOrderDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buyTypeText, CommonHeaderView header, TextView feedback,
      ImageView coinIcon, TextView payMethodText, LinearLayout topLayout, TextView statusText,
      TextView amountText, TextView coinNameText, TextView timeText, TextView totalText,
      TextView orderNoText, LinearLayout orderNoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyTypeText = buyTypeText;
    this.header = header;
    this.feedback = feedback;
    this.coinIcon = coinIcon;
    this.payMethodText = payMethodText;
    this.topLayout = topLayout;
    this.statusText = statusText;
    this.amountText = amountText;
    this.coinNameText = coinNameText;
    this.timeText = timeText;
    this.totalText = totalText;
    this.orderNoText = orderNoText;
    this.orderNoLayout = orderNoLayout;
  }

  public abstract void setOrder(@Nullable OTCOrderDetailBean order);

  @Nullable
  public OTCOrderDetailBean getOrder() {
    return order;
  }

  @NonNull
  public static ActivityAchOtcOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAchOtcOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAchOtcOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here; the view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityAchOtcOrderDetailBinding>inflateInternal(inflater, R.layout.activity_ach_otc_order_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAchOtcOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAchOtcOrderDetailBinding>inflateInternal(inflater, R.layout.activity_ach_otc_order_detail, null, false, component);
  }

  public static ActivityAchOtcOrderDetailBinding bind(@NonNull View view) {
    // Binds to a view tree that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAchOtcOrderDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from activity_ach_otc_order_detail, the layout id
    // passed to the lookup.
    return (ActivityAchOtcOrderDetailBinding)bind(component, view, R.layout.activity_ach_otc_order_detail);
  }
}
