/*
 * Exposes typed references to the views of the activity_c2c_im layout, including a header, a
 * message RecyclerView, an input row and a row of order texts, together with two bindable values,
 * orderDetail and appealing. The static inflate and bind overloads all end at inflateInternal or
 * the inherited bind with R.layout.activity_c2c_im. They return the concrete subclass, whose
 * executeBindings copies the bound order into its views.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean;
import io.lorravan.contract.view.CommonHeaderView;

/**
 * The view fields are final and set only in the constructor, so callers can hold on to them for
 * the life of the binding.
 */
public abstract class ActivityC2cImBinding extends ViewDataBinding {
  @NonNull
  public final CommonHeaderView headerView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ImageView attachmentImage;

  @NonNull
  public final ImageView sendImage;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView timeCountDownText;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView appealReplyText;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final TextView orderStateText;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final TextView revokeAppealText;

  @NonNull
  public final TextView toBeCollectionText;

  @NonNull
  public final TextView toPayText;

  @NonNull
  public final TextView viewText;

  /**
   * The subclass reads its pay coin and total price for coinText and totalPriceText. When it is
   * null those views show a null coin and "0.0".
   */
  @Bindable
  protected TinyOTCOrderDetailBean orderDetail;

  /**
   * This is a primitive, so it starts as false and can never be null. The subclass setter stores
   * it without scheduling a rebind.
   */
  @Bindable
  protected boolean appealing;

  /**
   * The views are stored in parameter order. The subclass supplies them from fixed slots of its
   * bindings array, so the two orders must agree.
   */
  protected ActivityC2cImBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonHeaderView headerView, EditText inputEdit, ImageView attachmentImage,
      ImageView sendImage, RecyclerView messageList, TextView timeCountDownText,
      ConstraintLayout topLayout, TextView appealReplyText, TextView coinText,
      TextView orderStateText, TextView totalPriceText, TextView revokeAppealText,
      TextView toBeCollectionText, TextView toPayText, TextView viewText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.inputEdit = inputEdit;
    this.attachmentImage = attachmentImage;
    this.sendImage = sendImage;
    this.messageList = messageList;
    this.timeCountDownText = timeCountDownText;
    this.topLayout = topLayout;
    this.appealReplyText = appealReplyText;
    this.coinText = coinText;
    this.orderStateText = orderStateText;
    this.totalPriceText = totalPriceText;
    this.revokeAppealText = revokeAppealText;
    this.toBeCollectionText = toBeCollectionText;
    this.toPayText = toPayText;
    this.viewText = viewText;
  }

  public abstract void setOrderDetail(@Nullable TinyOTCOrderDetailBean orderDetail);

  @Nullable
  public TinyOTCOrderDetailBean getOrderDetail() {
    return orderDetail;
  }

  /**
   * Takes a primitive, so setVariable has to unbox the object it receives before calling this.
   */
  public abstract void setAppealing(boolean appealing);

  public boolean isAppealing() {
    return appealing;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one has been registered.
   */
  @NonNull
  public static ActivityC2cImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityC2cImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflated root is added to parent. Otherwise parent only
    // supplies layout params for the root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityC2cImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityC2cImBinding>inflateInternal(inflater, R.layout.activity_c2c_im, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityC2cImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<ActivityC2cImBinding>inflateInternal(inflater, R.layout.activity_c2c_im, null, false, component);
  }

  /**
   * Expects a root view inflated from activity_c2c_im. The binding found for that layout id is
   * cast to this type.
   */
  public static ActivityC2cImBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityC2cImBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityC2cImBinding)bind(component, view, R.layout.activity_c2c_im);
  }
}
