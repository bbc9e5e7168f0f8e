/*
 * Holds typed references to a payment-pending screen's header, amount, countdown, order info and
 * three-step instruction views, plus a bindable order detail. A concrete subclass implements
 * setOrderDetail, and getOrderDetail returns whatever is stored in the protected field. inflate
 * reads activity_otc_shortcut_to_be_paid either unattached or into a given parent. bind attaches
 * to a root already inflated from that layout. Overloads without a component use DataBindingUtil's
 * default component.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean;
import io.lorravan.contract.view.CommonHeaderView;

public abstract class ActivityOtcShortcutToBePaidBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout accountInfoLayout;

  @NonNull
  public final CommonHeaderView chv;

  @NonNull
  public final TextView copyAmountView;

  @Bindable
  protected TinyOTCOrderDetailBean mOrderDetail;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvLegalTender;

  @NonNull
  public final TextView tvOrderInfo;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep1Tip;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep2Tip;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView tvStep3Tip;

  /**
   * The parameter order differs from the field order: chv comes before accountInfoLayout, and
   * tvPaid sits between tvOrderInfo and tvStep1. A subclass must pass its views in this order.
   */
  protected ActivityOtcShortcutToBePaidBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonHeaderView chv, FrameLayout accountInfoLayout,
      TextView copyAmountView, View line, TextView tv1, TextView tv2, TextView tv3,
      TextView tvAmount, TextView tvCountdown, TextView tvLegalTender, TextView tvOrderInfo,
      TextView tvPaid, TextView tvStep1, TextView tvStep1Tip, TextView tvStep2, TextView tvStep2Tip,
      TextView tvStep3, TextView tvStep3Tip) {
    // The super call runs before any view field is assigned, so the base class sees none of these
    // views during its own setup.
    super(_bindingComponent, _root, _localFieldCount);
    this.chv = chv;
    this.accountInfoLayout = accountInfoLayout;
    this.copyAmountView = copyAmountView;
    this.line = line;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvAmount = tvAmount;
    this.tvCountdown = tvCountdown;
    this.tvLegalTender = tvLegalTender;
    this.tvOrderInfo = tvOrderInfo;
    this.tvPaid = tvPaid;
    this.tvStep1 = tvStep1;
    this.tvStep1Tip = tvStep1Tip;
    this.tvStep2 = tvStep2;
    this.tvStep2Tip = tvStep2Tip;
    this.tvStep3 = tvStep3;
    this.tvStep3Tip = tvStep3Tip;
  }

  /**
   * Abstract; whether setting the order detail also schedules a rebind is decided by the subclass.
   */
  public abstract void setOrderDetail(@Nullable TinyOTCOrderDetailBean orderDetail);

  @Nullable
  public TinyOTCOrderDetailBean getOrderDetail() {
    // Returns the stored reference, which may be null if setOrderDetail was never called or was
    // passed null.
    return mOrderDetail;
  }

  @NonNull
  public static ActivityOtcShortcutToBePaidBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, and returns the inflated binding without attaching
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOtcShortcutToBePaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is returned unattached, because the parent is null and attachToRoot is false.
    return ViewDataBinding.<ActivityOtcShortcutToBePaidBinding>inflateInternal(inflater, R.layout.activity_otc_shortcut_to_be_paid, null, false, component);
  }

  @NonNull
  public static ActivityOtcShortcutToBePaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller pick the parent and whether to attach, while still using the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOtcShortcutToBePaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOtcShortcutToBePaidBinding>inflateInternal(inflater, R.layout.activity_otc_shortcut_to_be_paid, root, attachToRoot, component);
  }

  public static ActivityOtcShortcutToBePaidBinding bind(@NonNull View view) {
    // Delegates with the default component to the deprecated overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtcShortcutToBePaidBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root of an activity_otc_ad_list-style inflation of this layout and casts the
    // looked-up binding to this type.
    return (ActivityOtcShortcutToBePaidBinding)bind(component, view, R.layout.activity_otc_shortcut_to_be_paid);
  }
}
