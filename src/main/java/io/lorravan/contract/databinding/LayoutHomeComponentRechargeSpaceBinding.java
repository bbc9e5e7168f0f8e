/*
 * Declares the typed view fields and bindable variables for the recharge-space home layout, plus
 * the static entry points that create a binding for it. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout resource, so the object returned is the
 * concrete binding built for that layout. The protected constructor receives views the subclass
 * has already located. Getters return the stored fields directly, while every setter is abstract,
 * leaving change tracking and rebinding to the subclass.
 */
package io.lorravan.contract.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.robinhood.ticker.TickerView;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.FunctionPair;

public abstract class LayoutHomeComponentRechargeSpaceBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor. The values come from the
   * subclass's view array in the order of the constructor's parameters.
   */
  @NonNull
  public final TextView textNoLogin;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textTotalAssets;

  @NonNull
  public final Group groupNoLogin;

  @NonNull
  public final Group groupLogin;

  @NonNull
  public final Group groupAssets;

  @NonNull
  public final Group groupFunction;

  @NonNull
  public final Group groupLoggedIn;

  @NonNull
  public final Group groupTotal;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView ivNoLogin;

  @NonNull
  public final ConstraintLayout layoutTotal;

  @NonNull
  public final Space spacerTop;

  @NonNull
  public final Space spacerBottom;

  @NonNull
  public final TextView textAssetsTotal;

  @NonNull
  public final TickerView tickerAssetsValue;

  @NonNull
  public final TextView textFunctionPoor;

  @NonNull
  public final TextView textLogin1;

  @NonNull
  public final TextView textToLogin;

  @NonNull
  public final TextView textNoLogin1;

  @NonNull
  public final TextView textCurrency;

  /**
   * The bindable fields may hold null. In this document's subclass, a null Integer or Boolean is
   * read through safeUnbox as 0 or false.
   */
  @Bindable
  protected FunctionPair mFunctionPair;

  @Bindable
  protected FunctionPair mFunctionPair2;

  /**
   * The subclass compares this with 0, 1 and 2 to choose between the login and no-login groups,
   * and null counts as 0.
   */
  @Bindable
  protected Integer mType;

  /**
   * Only true lets the assets group show, and then only together with type 2.
   */
  @Bindable
  protected Boolean mHidden;

  /**
   * Resolves the function pair's string resource into label text. Without it the labels receive
   * null.
   */
  @Bindable
  protected Context mContext;

  @Bindable
  protected Boolean mLoggedIn;

  /**
   * In the subclass, status 0 shows the total group, 1 the function group, and 2 the bottom group.
   * A null status unboxes to 0.
   */
  @Bindable
  protected Integer mStatus;

  @Bindable
  protected Double mBalance;

  /**
   * _localFieldCount tells the base class how many observable fields to track, and the subclass
   * passes 0. Arguments must follow this exact order: the subclass fills them by casting fixed
   * array slots, and several share a type, so a swap would compile without error.
   */
  protected LayoutHomeComponentRechargeSpaceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textNoLogin, TextView textLogin, TextView textTotalAssets,
      Group groupNoLogin, Group groupLogin, Group groupAssets, Group groupFunction,
      Group groupLoggedIn, Group groupTotal, ImageView ivEye, ImageView ivLogin,
      ImageView ivNoLogin, ConstraintLayout layoutTotal, Space spacerTop, Space spacerBottom,
      TextView textAssetsTotal, TickerView tickerAssetsValue, TextView textFunctionPoor,
      TextView textLogin1, TextView textToLogin, TextView textNoLogin1, TextView textCurrency) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textNoLogin = textNoLogin;
    this.textLogin = textLogin;
    this.textTotalAssets = textTotalAssets;
    this.groupNoLogin = groupNoLogin;
    this.groupLogin = groupLogin;
    this.groupAssets = groupAssets;
    this.groupFunction = groupFunction;
    this.groupLoggedIn = groupLoggedIn;
    this.groupTotal = groupTotal;
    this.ivEye = ivEye;
    this.ivLogin = ivLogin;
    this.ivNoLogin = ivNoLogin;
    this.layoutTotal = layoutTotal;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
    this.textAssetsTotal = textAssetsTotal;
    this.tickerAssetsValue = tickerAssetsValue;
    this.textFunctionPoor = textFunctionPoor;
    this.textLogin1 = textLogin1;
    this.textToLogin = textToLogin;
    this.textNoLogin1 = textNoLogin1;
    this.textCurrency = textCurrency;
  }

  public abstract void setFunctionPair(@Nullable FunctionPair functionPair);

  @Nullable
  public FunctionPair getFunctionPair() {
    return mFunctionPair;
  }

  public abstract void setFunctionPair2(@Nullable FunctionPair functionPair2);

  @Nullable
  public FunctionPair getFunctionPair2() {
    return mFunctionPair2;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  public abstract void setHidden(@Nullable Boolean hidden);

  @Nullable
  public Boolean getHidden() {
    return mHidden;
  }

  public abstract void setContext(@Nullable Context context);

  @Nullable
  public Context getContext() {
    return mContext;
  }

  public abstract void setLoggedIn(@Nullable Boolean loggedIn);

  @Nullable
  public Boolean getLoggedIn() {
    return mLoggedIn;
  }

  public abstract void setStatus(@Nullable Integer status);

  @Nullable
  public Integer getStatus() {
    return mStatus;
  }

  public abstract void setBalance(@Nullable Double balance);

  @Nullable
  public Double getBalance() {
    return mBalance;
  }

  /**
   * Fills in DataBindingUtil's default component and delegates to the deprecated component
   * overload.
   */
  @NonNull
  public static LayoutHomeComponentRechargeSpaceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeComponentRechargeSpaceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot follow LayoutInflater rules. A non-null root supplies layout params, and
   * with attachToRoot true the inflated view is added to that root.
   */
  @NonNull
  @Deprecated
  public static LayoutHomeComponentRechargeSpaceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeComponentRechargeSpaceBinding>inflateInternal(
        inflater, R.layout.layout_home_component_recharge_space, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  @Deprecated
  public static LayoutHomeComponentRechargeSpaceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeComponentRechargeSpaceBinding>inflateInternal(
        inflater, R.layout.layout_home_component_recharge_space, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static LayoutHomeComponentRechargeSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeComponentRechargeSpaceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (LayoutHomeComponentRechargeSpaceBinding)bind(component, view, R.layout.layout_home_component_recharge_space);
  }
}
