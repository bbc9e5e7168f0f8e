/*
 * Declares the binding for the OTC buy/sell layout activity_cw_otc. It holds twenty view fields,
 * covering the tabs and their dividers, an amount input, and the price, fee, balance and tip
 * texts. It also holds four bindable inputs: a config bean, a balance-mode flag, a buy-mode flag
 * and a coin name. The setters are abstract so that a subclass can track changes and rebind, and
 * the getters return the stored values unchanged. Instances come from the inflate or bind
 * factories, after which the screen pushes its state through the setters.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.OTCConfigBean;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.widget.ShowTipTextView;

public abstract class ActivityCwOtcBinding extends ViewDataBinding {

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final View buyDivider;

  @NonNull
  public final LinearLayout buyTab;

  @NonNull
  public final CommonHeaderView header;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final View sellDivider;

  @NonNull
  public final LinearLayout sellTab;

  @NonNull
  public final TextView tipTitle;

  @Bindable
  protected OTCConfigBean mConfig;

  /**
   * The mode flags are boxed, so null is a valid state; ActivityCwOtcBindingImpl unboxes a null
   * flag to false.
   */
  @Bindable
  protected Boolean mBalanceMode;

  @Bindable
  protected Boolean mBuyMode;

  @Bindable
  protected String mCoin;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView balanceValue;

  @NonNull
  public final TextView coinLabel;

  @NonNull
  public final TextView feeLabel;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView maxLabel;

  @NonNull
  public final TextView priceValue;

  @NonNull
  public final TextView sellTypeText;

  @NonNull
  public final ShowTipTextView tipText;

  @NonNull
  public final TextView unitLabel;

  /**
   * The parameter order fixes which view from the subclass's array feeds each field, so it must
   * stay in step with the subclass call that supplies the views.
   */
  protected ActivityCwOtcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonHeaderView header, TextView priceLabel, EditText amountInput, LinearLayout inputLayout,
      View buyDivider, View sellDivider, TextView tipTitle, TextView hintView,
      ShowTipTextView tipText, TextView priceValue, TextView unitLabel, TextView coinLabel,
      TextView actionText, TextView maxLabel, TextView sellTypeText, TextView feeLabel,
      TextView balanceValue, View lineView, LinearLayout buyTab, LinearLayout sellTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.priceLabel = priceLabel;
    this.amountInput = amountInput;
    this.inputLayout = inputLayout;
    this.buyDivider = buyDivider;
    this.sellDivider = sellDivider;
    this.tipTitle = tipTitle;
    this.hintView = hintView;
    this.tipText = tipText;
    this.priceValue = priceValue;
    this.unitLabel = unitLabel;
    this.coinLabel = coinLabel;
    this.actionText = actionText;
    this.maxLabel = maxLabel;
    this.sellTypeText = sellTypeText;
    this.feeLabel = feeLabel;
    this.balanceValue = balanceValue;
    this.lineView = lineView;
    this.buyTab = buyTab;
    this.sellTab = sellTab;
  }

  /**
   * Each implementation decides whether a new config triggers a rebind; ActivityCwOtcBindingImpl
   * only stores it.
   */
  public abstract void setConfig(@Nullable OTCConfigBean mConfig);

  @Nullable
  public OTCConfigBean getConfig() {
    return mConfig;
  }

  /**
   * A null balance mode renders the same as false in the concrete binding.
   */
  public abstract void setBalanceMode(@Nullable Boolean mBalanceMode);

  @Nullable
  public Boolean getBalanceMode() {
    return mBalanceMode;
  }

  /**
   * A null buy mode renders like false, which is the sell state, in the concrete binding.
   */
  public abstract void setBuyMode(@Nullable Boolean mBuyMode);

  @Nullable
  public Boolean getBuyMode() {
    return mBuyMode;
  }

  /**
   * The coin name feeds several texts in the concrete binding, including the coin label and the
   * "COIN/USDT" pair.
   */
  public abstract void setCoin(@Nullable String mCoin);

  @Nullable
  public String getCoin() {
    return mCoin;
  }

  /**
   * The overloads without a component add the default binding component, so every inflate path
   * ends in inflateInternal with activity_cw_otc.
   */
  @NonNull
  public static ActivityCwOtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCwOtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCwOtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCwOtcBinding>inflateInternal(inflater, R.layout.activity_cw_otc, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCwOtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCwOtcBinding>inflateInternal(inflater, R.layout.activity_cw_otc, root, attachToRoot, component);
  }

  public static ActivityCwOtcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from activity_cw_otc.
   */
  @Deprecated
  public static ActivityCwOtcBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCwOtcBinding)bind(component, view, R.layout.activity_cw_otc);
  }
}
