/*
 * Abstract binding for the seconds contract order panel layout. It exposes twenty-four views as
 * public final fields, each set once by the constructor from arguments a concrete subclass
 * supplies. It also declares four bindable variables: hidden, scale, currency and symbol.
 * Subclasses implement the setters, and the getters here return the stored values. The inflate and
 * bind methods forward to inflateInternal or the generic bind lookup with this layout's resource
 * ID. Overloads without a component use DataBindingUtil's default component.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.SecondsSymbolBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.DrawableCenterTextView;

/**
 * Binding for R.layout.fragment_seconds_contract_top, the seconds contract order panel: the pair,
 * the available balance, the amount field and the buy up / buy fall buttons.
 */
public abstract class FragmentSecondsContractTopBinding extends ViewDataBinding {
  /**
   * Exposed as a public view field so callers can read and change its text directly.
   */
  @NonNull
  public final EditText etQuantity;

  @NonNull
  public final ImageView ivQuestionMark;

  @NonNull
  public final ImageView ivQuestionMark1;

  @NonNull
  public final LinearLayout llRaise;

  @NonNull
  public final RecyclerView rvProfitRate;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvEstProfit;

  @NonNull
  public final TextView tvAdd10;

  @NonNull
  public final TextView tvAdd100;

  @NonNull
  public final TextView tvAdd50;

  @NonNull
  public final TextView tvAddToMax;

  @NonNull
  public final TextView tvBalance;

  /**
   * Typed as DrawableCenterTextView rather than TextView, so a subclass must supply that widget
   * type from its mapped array.
   */
  @NonNull
  public final DrawableCenterTextView tvBuyFall;

  @NonNull
  public final DrawableCenterTextView tvBuyUp;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvFeeValue;

  @NonNull
  public final TextView tvPair;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvProfitRate;

  @NonNull
  public final TextView tvRose;

  @NonNull
  public final TextView tvTips;

  /**
   * A boxed Boolean, so null is a possible third state distinct from true and false until
   * setHidden is called.
   */
  @Bindable
  protected Boolean hidden;

  /**
   * A boxed Integer, so it is null until setScale supplies a value.
   */
  @Bindable
  protected Integer scale;

  /**
   * The nested currency bean type from LorravanUserBalances. It is null until setCurrency is
   * called.
   */
  @Bindable
  protected LorravanUserBalances.AccountsBean.CurrenciesBean currency;

  /**
   * Separate from FragmentSecondsContractBinding's secondsSymbol. Setting one does not set the
   * other.
   */
  @Bindable
  protected SecondsSymbolBean symbol;

  /**
   * Twenty-four view arguments arrive in a fixed order and are stored field by field. Many share
   * the type TextView, so a subclass passing them in a different order would compile but wire
   * fields to the wrong views.
   */
  protected FragmentSecondsContractTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etQuantity, ImageView ivQuestionMark, ImageView ivQuestionMark1, LinearLayout llRaise,
      RecyclerView rvProfitRate, ConstraintLayout topLayout, TextView tv1, TextView tvAvailable,
      TextView tvEstProfit, TextView tvAdd10, TextView tvAdd100, TextView tvAdd50, TextView tvAddToMax,
      TextView tvBalance, DrawableCenterTextView tvBuyFall, DrawableCenterTextView tvBuyUp, TextView tvFee,
      TextView tvFeeValue, TextView tvPair, TextView tvPrice, TextView tvProfit, TextView tvProfitRate,
      TextView tvRose, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etQuantity = etQuantity;
    this.ivQuestionMark = ivQuestionMark;
    this.ivQuestionMark1 = ivQuestionMark1;
    this.llRaise = llRaise;
    this.rvProfitRate = rvProfitRate;
    this.topLayout = topLayout;
    this.tv1 = tv1;
    this.tvAvailable = tvAvailable;
    this.tvEstProfit = tvEstProfit;
    this.tvAdd10 = tvAdd10;
    this.tvAdd100 = tvAdd100;
    this.tvAdd50 = tvAdd50;
    this.tvAddToMax = tvAddToMax;
    this.tvBalance = tvBalance;
    this.tvBuyFall = tvBuyFall;
    this.tvBuyUp = tvBuyUp;
    this.tvFee = tvFee;
    this.tvFeeValue = tvFeeValue;
    this.tvPair = tvPair;
    this.tvPrice = tvPrice;
    this.tvProfit = tvProfit;
    this.tvProfitRate = tvProfitRate;
    this.tvRose = tvRose;
    this.tvTips = tvTips;
  }

  /**
   * Implemented by a subclass. The value becomes visible through getHidden only if that
   * implementation stores it in the hidden field.
   */
  public abstract void setHidden(@Nullable Boolean hidden);

  @Nullable
  public Boolean getHidden() {
    // Returns the field directly, so the result is null when no value has been set.
    return hidden;
  }

  /**
   * Like the other three setters, this leaves dispatch from setVariable and any rebind to the
   * subclass.
   */
  public abstract void setScale(@Nullable Integer scale);

  @Nullable
  public Integer getScale() {
    return scale;
  }

  public abstract void setCurrency(@Nullable LorravanUserBalances.AccountsBean.CurrenciesBean currency);

  @Nullable
  public LorravanUserBalances.AccountsBean.CurrenciesBean getCurrency() {
    // Returns the stored bean reference itself rather than a copy.
    return currency;
  }

  public abstract void setSymbol(@Nullable SecondsSymbolBean symbol);

  @Nullable
  public SecondsSymbolBean getSymbol() {
    // Returns the stored SecondsSymbolBean reference, or null when none was set.
    return symbol;
  }

  @NonNull
  public static FragmentSecondsContractTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component to the deprecated overload below, which inflates this
    // layout through inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecondsContractTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSecondsContractTopBinding>inflateInternal(inflater, R.layout.fragment_seconds_contract_top, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecondsContractTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the tree is returned detached and the root gets no layout parameters from
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecondsContractTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSecondsContractTopBinding>inflateInternal(inflater, R.layout.fragment_seconds_contract_top, null, false, component);
  }

  public static FragmentSecondsContractTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecondsContractTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the generic binding for view cast to this type. The view is expected to be the root
    // of a fragment_seconds_contract_top layout.
    return (FragmentSecondsContractTopBinding)bind(component, view, R.layout.fragment_seconds_contract_top);
  }
}
