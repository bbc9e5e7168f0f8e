/*
 * Declares the typed binding for the activity_ach_otc layout. It holds fifteen view references and
 * five bindable variables (config, buy, fiat, quote and fiatConfig), and it offers static
 * factories that inflate or bind that layout. The constructor hands in each view once, and no view
 * is reassigned afterwards. Variables are written only through abstract setters, which the
 * implementation overrides to mark dirty state and schedule a rebind; the getters return the last
 * stored value. Callers inflate or bind first and then set variables, and the views pick up the
 * values on the next binding pass.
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
import io.lorravan.contract.common.bean.otc_ach.AchFiat;
import io.lorravan.contract.common.bean.otc_ach.CoinQuote;
import io.lorravan.contract.common.bean.otc_ach.FiatConfig;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.widget.LorravanTabLayout;
import io.lorravan.contract.widget.ShowTipTextView;

public abstract class ActivityAchOtcBinding extends ViewDataBinding {
  @NonNull
  public final LorravanTabLayout tabLayout;

  @NonNull
  public final CommonHeaderView header;

  @NonNull
  public final TextView cryptoPrice;

  @NonNull
  public final EditText buyMoneyInput;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView optionPanel;

  @NonNull
  public final ShowTipTextView tipView;

  @NonNull
  public final TextView currencyLabel;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView actionRow;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final View divider;

  @Bindable
  protected OTCConfigBean config;

  /**
   * Trade direction. The implementation reads a null value as false, which means sell mode.
   */
  @Bindable
  protected Boolean buy;

  @Bindable
  protected AchFiat fiat;

  @Bindable
  protected CoinQuote quote;

  @Bindable
  protected FiatConfig fiatConfig;

  /**
   * The order of the view parameters must match the casts in ActivityAchOtcBindingImpl, which
   * takes each view from a fixed slot of the mapped bindings array. Swapping two parameters of the
   * same type would still compile but would wire the wrong view.
   */
  protected ActivityAchOtcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LorravanTabLayout tabLayout, CommonHeaderView header, TextView cryptoPrice,
      EditText buyMoneyInput, TextView feedback, LinearLayout frameLayout, TextView amountLabel,
      TextView optionPanel, ShowTipTextView tipView, TextView currencyLabel, TextView actionButton,
      TextView errorText, TextView actionRow, TextView totalPrice, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.header = header;
    this.cryptoPrice = cryptoPrice;
    this.buyMoneyInput = buyMoneyInput;
    this.feedback = feedback;
    this.frameLayout = frameLayout;
    this.amountLabel = amountLabel;
    this.optionPanel = optionPanel;
    this.tipView = tipView;
    this.currencyLabel = currencyLabel;
    this.actionButton = actionButton;
    this.errorText = errorText;
    this.actionRow = actionRow;
    this.totalPrice = totalPrice;
    this.divider = divider;
  }

  /**
   * The setters are abstract so the implementation decides, per variable, whether a change
   * schedules a rebind; the getters below only read the protected fields.
   */
  public abstract void setConfig(@Nullable OTCConfigBean config);

  public abstract void setQuote(@Nullable CoinQuote quote);

  public abstract void setFiatConfig(@Nullable FiatConfig fiatConfig);

  public abstract void setBuy(@Nullable Boolean buy);

  public abstract void setFiat(@Nullable AchFiat fiat);

  @Nullable
  public OTCConfigBean getConfig() {
    return config;
  }

  @Nullable
  public CoinQuote getQuote() {
    return quote;
  }

  @Nullable
  public FiatConfig getFiatConfig() {
    return fiatConfig;
  }

  @Nullable
  public Boolean getBuy() {
    return buy;
  }

  @Nullable
  public AchFiat getFiat() {
    return fiat;
  }

  @NonNull
  public static ActivityAchOtcBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component; the result has no parent view and is not attached to
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAchOtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the three-argument form, but with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAchOtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. inflateInternal inflates R.layout.activity_ach_otc and returns
    // the binding created for it, attaching the view to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityAchOtcBinding>inflateInternal(inflater, R.layout.activity_ach_otc, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAchOtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAchOtcBinding>inflateInternal(inflater, R.layout.activity_ach_otc, null, false, component);
  }

  public static ActivityAchOtcBinding bind(@NonNull View view) {
    // Binds to a view tree that was already inflated from this layout instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAchOtcBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from activity_ach_otc, the layout id that
    // ViewDataBinding.bind uses to look up the binding.
    return (ActivityAchOtcBinding)bind(component, view, R.layout.activity_ach_otc);
  }
}
