/*
 * Declares the views and bound inputs of the fragment_otc_shortcut_buy_upstairs layout, plus the
 * factories that create a binding for it. The final view fields are filled once by the constructor
 * from the subclass's mapped array. The three @Bindable fields are written by the subclass setters
 * and read by its executeBindings, while the getters here only return them. Every inflate and bind
 * overload ends in ViewDataBinding with this layout's id; the short overloads pass
 * DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.widget.FlowLayout;

public abstract class FragmentOtcShortcutBuyUpstairsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTradeTimeTip;

  @NonNull
  public final LinearLayout llByType;

  @NonNull
  public final LinearLayout llPayments;

  @NonNull
  public final FlowLayout rvPayment;

  @NonNull
  public final TextView tvLeftLabel;

  @NonNull
  public final TextView tvRightLabel;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNickNameHead;

  @NonNull
  public final TextView tvOtcNickName;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPayCoin;

  @NonNull
  public final TextView tvTradeTime;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected boolean mRecommended;

  /**
   * Drives the two label colours in the subclass.
   */
  @Bindable
  protected boolean mDarkMode;

  /**
   * May be null. The subclass then builds its texts from a null nickname, a price of 0.0 and a
   * limit time of 0.
   */
  @Bindable
  protected io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean mAdvert;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected FragmentOtcShortcutBuyUpstairsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivTradeTimeTip, LinearLayout llByType,
      LinearLayout llPayments, FlowLayout rvPayment, TextView tvLeftLabel, TextView tvRightLabel,
      TextView tvNickName, TextView tvNickNameHead, TextView tvOtcNickName, TextView tvPayment,
      TextView tvPrice, TextView tvPayCoin, TextView tvTradeTime, TextView tvPayTime,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTradeTimeTip = ivTradeTimeTip;
    this.llByType = llByType;
    this.llPayments = llPayments;
    this.rvPayment = rvPayment;
    this.tvLeftLabel = tvLeftLabel;
    this.tvRightLabel = tvRightLabel;
    this.tvNickName = tvNickName;
    this.tvNickNameHead = tvNickNameHead;
    this.tvOtcNickName = tvOtcNickName;
    this.tvPayment = tvPayment;
    this.tvPrice = tvPrice;
    this.tvPayCoin = tvPayCoin;
    this.tvTradeTime = tvTradeTime;
    this.tvPayTime = tvPayTime;
    this.rootLayout = rootLayout;
  }

  public abstract void setRecommended(boolean recommended);

  public boolean isRecommended() {
    return this.mRecommended;
  }

  public abstract void setDarkMode(boolean darkMode);

  public boolean isDarkMode() {
    return this.mDarkMode;
  }

  public abstract void setAdvert(
      @Nullable io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean advert);

  @Nullable
  public io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean getAdvert() {
    return this.mAdvert;
  }

  @NonNull
  public static FragmentOtcShortcutBuyUpstairsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to apply to.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOtcShortcutBuyUpstairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot decides whether the inflated tree is also
    // added to root, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOtcShortcutBuyUpstairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding created for this layout id, typed by the explicit type argument.
    return ViewDataBinding.<FragmentOtcShortcutBuyUpstairsBinding>inflateInternal(inflater, io.lorravan.contract.R.layout.fragment_otc_shortcut_buy_upstairs, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentOtcShortcutBuyUpstairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOtcShortcutBuyUpstairsBinding>inflateInternal(inflater, io.lorravan.contract.R.layout.fragment_otc_shortcut_buy_upstairs, null, false, component);
  }

  /**
   * Expects the root of a view inflated from this layout; the result is cast to this type.
   */
  public static FragmentOtcShortcutBuyUpstairsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtcShortcutBuyUpstairsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOtcShortcutBuyUpstairsBinding)bind(component, view, io.lorravan.contract.R.layout.fragment_otc_shortcut_buy_upstairs);
  }
}
