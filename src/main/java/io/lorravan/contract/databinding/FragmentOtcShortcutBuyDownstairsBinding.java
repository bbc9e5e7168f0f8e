/*
 * Declares the binding for the fragment_otc_shortcut_buy_downstairs layout. It holds nineteen
 * public view references, including an EditText for an amount, and six bindable variables: an
 * advert, sell and buy mode flags, a countdown, and minimum and maximum limits. Each variable has
 * an abstract setter left to a subclass and a getter returning the stored field. The inflate and
 * bind overloads resolve to inflateInternal or bind with this layout id, using DataBindingUtil's
 * default component when none is given.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.OTCCommdityBean;

public abstract class FragmentOtcShortcutBuyDownstairsBinding extends ViewDataBinding {
  @NonNull
  public final EditText amountInput;

  /**
   * The three dividers are typed only as View, so any widget kind in the layout fits.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView minLimitText;

  @NonNull
  public final TextView payTypeText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView sellerText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Null until setAdvert is implemented to assign it; getAdvert returns whatever was last stored.
   */
  @Bindable
  protected OTCCommdityBean.AdvertBean mAdvert;

  /**
   * A primitive, so it is false before any setter runs. sellMode and buyMode are separate fields,
   * and nothing in this class keeps them mutually exclusive.
   */
  @Bindable
  protected boolean mSellMode;

  @Bindable
  protected Integer mCountdown;

  @Bindable
  protected Double mMinLimit;

  @Bindable
  protected boolean mBuyMode;

  @Bindable
  protected Double mMaxLimit;

  /**
   * _localFieldCount passes on to ViewDataBinding as the number of observable fields watched.
   * Every view argument is stored unchanged.
   */
  protected FragmentOtcShortcutBuyDownstairsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText amountInput, View dividerTop, View dividerMiddle,
      View dividerBottom, LinearLayout contentLayout, RelativeLayout headerLayout,
      TextView priceText, TextView minLimitText, TextView payTypeText, TextView totalText,
      TextView tipText, TextView feeText, TextView rateText, TextView sellerText,
      TextView remarkText, TextView countText, TextView statusText, TextView hintText,
      RelativeLayout footerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountInput = amountInput;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.priceText = priceText;
    this.minLimitText = minLimitText;
    this.payTypeText = payTypeText;
    this.totalText = totalText;
    this.tipText = tipText;
    this.feeText = feeText;
    this.rateText = rateText;
    this.sellerText = sellerText;
    this.remarkText = remarkText;
    this.countText = countText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.footerLayout = footerLayout;
  }

  /**
   * Abstract; the subclass decides how the value is stored and when the layout is rebound.
   */
  public abstract void setAdvert(@Nullable OTCCommdityBean.AdvertBean advert);

  @Nullable
  public OTCCommdityBean.AdvertBean getAdvert() {
    return mAdvert;
  }

  public abstract void setSellMode(boolean sellMode);

  /**
   * Boolean getters use the is prefix, as with isBuyMode below.
   */
  public boolean isSellMode() {
    return mSellMode;
  }

  public abstract void setCountdown(@Nullable Integer countdown);

  @Nullable
  public Integer getCountdown() {
    return mCountdown;
  }

  public abstract void setMinLimit(@Nullable Double minLimit);

  @Nullable
  public Double getMinLimit() {
    return mMinLimit;
  }

  public abstract void setBuyMode(boolean buyMode);

  public boolean isBuyMode() {
    return mBuyMode;
  }

  public abstract void setMaxLimit(@Nullable Double maxLimit);

  @Nullable
  public Double getMaxLimit() {
    return mMaxLimit;
  }

  @NonNull
  public static FragmentOtcShortcutBuyDownstairsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOtcShortcutBuyDownstairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtcShortcutBuyDownstairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentOtcShortcutBuyDownstairsBinding>inflateInternal(inflater, R.layout.fragment_otc_shortcut_buy_downstairs, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentOtcShortcutBuyDownstairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentOtcShortcutBuyDownstairsBinding>inflateInternal(inflater, R.layout.fragment_otc_shortcut_buy_downstairs, null, false, component);
  }

  /**
   * The view must be the root of fragment_otc_shortcut_buy_downstairs, because the result is cast
   * to this type.
   */
  public static FragmentOtcShortcutBuyDownstairsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtcShortcutBuyDownstairsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The component may be null, and it is passed through unchanged to ViewDataBinding.bind.
    return (FragmentOtcShortcutBuyDownstairsBinding)bind(component, view, R.layout.fragment_otc_shortcut_buy_downstairs);
  }
}
