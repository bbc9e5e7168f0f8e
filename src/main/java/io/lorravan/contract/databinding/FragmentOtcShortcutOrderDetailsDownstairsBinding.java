/*
 * Declares the views and the four bound inputs of the
 * fragment_otc_shortcut_order_details_downstairs layout, plus factories that inflate it or bind an
 * existing view. The constructor stores the twenty views passed in, and they stay fixed for the
 * binding's life. The inputs are an order detail bean, a seller flag, a payment bean and an
 * integer order status. Their setters are abstract and left to a subclass; the getters only return
 * the protected fields. Every factory ends in ViewDataBinding with this layout's id, and the short
 * overloads pass DataBindingUtil's default component.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean;

public abstract class FragmentOtcShortcutOrderDetailsDownstairsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final FrameLayout frameStatus;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvPayAccount;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final View divider;

  /**
   * Nullable; set through the abstract setOrderDetail.
   */
  @Bindable
  protected TinyOTCOrderDetailBean mOrderDetail;

  /**
   * Primitive boolean, so it reads false until a setter assigns it.
   */
  @Bindable
  protected boolean mIsSeller;

  /**
   * The nested Payment type of TinyOTCOrderDetailBean, bound separately from the whole order.
   */
  @Bindable
  protected TinyOTCOrderDetailBean.Payment mPayment;

  /**
   * Primitive int, so it reads 0 until a setter assigns it.
   */
  @Bindable
  protected int mOrderStatus;

  /**
   * Views arrive in this parameter order. A subclass must pass its slots in the same order, or the
   * fields would hold the wrong views.
   */
  protected FragmentOtcShortcutOrderDetailsDownstairsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, FrameLayout frameContainer,
      ImageView ivAvatar, ImageView ivCopy, TextView tvNickName, FrameLayout frameStatus,
      LinearLayout llDetails, TextView tvOrderNo, TextView tvOrderTime, TextView tvAmount,
      TextView tvPrice, TextView tvTotal, TextView tvPayment, TextView tvPayAccount,
      TextView tvRemark, TextView tvStatus, TextView tvTime, TextView tvHint, LinearLayout llBottom,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.frameContainer = frameContainer;
    this.ivAvatar = ivAvatar;
    this.ivCopy = ivCopy;
    this.tvNickName = tvNickName;
    this.frameStatus = frameStatus;
    this.llDetails = llDetails;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderTime = tvOrderTime;
    this.tvAmount = tvAmount;
    this.tvPrice = tvPrice;
    this.tvTotal = tvTotal;
    this.tvPayment = tvPayment;
    this.tvPayAccount = tvPayAccount;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvHint = tvHint;
    this.llBottom = llBottom;
    this.divider = divider;
  }

  public abstract void setOrderDetail(@Nullable TinyOTCOrderDetailBean orderDetail);

  @Nullable
  public TinyOTCOrderDetailBean getOrderDetail() {
    return this.mOrderDetail;
  }

  public abstract void setIsSeller(boolean isSeller);

  /**
   * Named isSeller to pair with setIsSeller; it returns mIsSeller.
   */
  public boolean isSeller() {
    return this.mIsSeller;
  }

  public abstract void setPayment(@Nullable TinyOTCOrderDetailBean.Payment payment);

  @Nullable
  public TinyOTCOrderDetailBean.Payment getPayment() {
    return this.mPayment;
  }

  public abstract void setOrderStatus(int orderStatus);

  public int getOrderStatus() {
    return this.mOrderStatus;
  }

  @NonNull
  public static FragmentOtcShortcutOrderDetailsDownstairsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component and no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOtcShortcutOrderDetailsDownstairsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params; attachToRoot decides whether the tree is also added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOtcShortcutOrderDetailsDownstairsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Creates the binding for this layout id. The next overload passes a null root and false,
    // which leaves the view detached.
    return ViewDataBinding.<FragmentOtcShortcutOrderDetailsDownstairsBinding>inflateInternal(inflater, io.lorravan.contract.R.layout.fragment_otc_shortcut_order_details_downstairs, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentOtcShortcutOrderDetailsDownstairsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOtcShortcutOrderDetailsDownstairsBinding>inflateInternal(inflater, io.lorravan.contract.R.layout.fragment_otc_shortcut_order_details_downstairs, null, false, component);
  }

  /**
   * Expects the root of a view inflated from this layout.
   */
  public static FragmentOtcShortcutOrderDetailsDownstairsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtcShortcutOrderDetailsDownstairsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type.
    return (FragmentOtcShortcutOrderDetailsDownstairsBinding)bind(component, view, io.lorravan.contract.R.layout.fragment_otc_shortcut_order_details_downstairs);
  }
}
