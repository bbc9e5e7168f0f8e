/*
 * Holds a typed reference to each view of the airdrop header layout, plus the AirdropActivityBean
 * the layout shows, so callers can reach the views without lookups. Instances come only from the
 * static inflate and bind methods, which hand the layout id to ViewDataBinding. Because this class
 * is abstract, the object those calls return is a concrete subclass, and that subclass supplies
 * setActivity.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.robinhood.ticker.TickerView;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.platform.AirdropActivityBean;

/**
 * Binding for R.layout.layout_item_airdrop_header: the airdrop balances and entry buttons above the
 * activity list, with one variable, activity.
 */
public abstract class LayoutItemAirdropHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TickerView balanceView;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvAirdropActivity;

  @NonNull
  public final TextView tvAirdropCoin;

  @NonNull
  public final TextView tvAirdropRuler;

  @NonNull
  public final TextView tvDoRelease;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPointsValue;

  @NonNull
  public final TextView tvRelease;

  @NonNull
  public final TextView tvReleaseValue;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected AirdropActivityBean mActivity;

  protected LayoutItemAirdropHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TickerView balanceView,
      Guideline guide1,
      ImageView ivRecord,
      TextView tv1,
      TextView tvAirdropActivity,
      TextView tvAirdropCoin,
      TextView tvAirdropRuler,
      TextView tvDoRelease,
      TextView tvPoints,
      TextView tvPointsValue,
      TextView tvRelease,
      TextView tvReleaseValue,
      View view1,
      View view2,
      ConstraintLayout rootLayout) {
    // The super call must run first. _localFieldCount tells the base class how many observable
    // local fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceView = balanceView;
    this.guide1 = guide1;
    this.ivRecord = ivRecord;
    this.tv1 = tv1;
    this.tvAirdropActivity = tvAirdropActivity;
    this.tvAirdropCoin = tvAirdropCoin;
    this.tvAirdropRuler = tvAirdropRuler;
    this.tvDoRelease = tvDoRelease;
    this.tvPoints = tvPoints;
    this.tvPointsValue = tvPointsValue;
    this.tvRelease = tvRelease;
    this.tvReleaseValue = tvReleaseValue;
    this.view1 = view1;
    this.view2 = view2;
    this.rootLayout = rootLayout;
  }

  /**
   * Abstract here; the concrete binding subclass implements it.
   */
  public abstract void setActivity(@Nullable AirdropActivityBean activity);

  @Nullable
  public AirdropActivityBean getActivity() {
    return mActivity;
  }

  @NonNull
  public static LayoutItemAirdropHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemAirdropHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root and attaches it only when attachToRoot is true. The generic
    // type argument makes the return value typed.
    return ViewDataBinding.<LayoutItemAirdropHeaderBinding>inflateInternal(inflater, R.layout.layout_item_airdrop_header, root, attachToRoot, component);
  }

  public static LayoutItemAirdropHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemAirdropHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from this layout's id. The base method returns an
    // untyped binding, hence the cast.
    return (LayoutItemAirdropHeaderBinding)bind(component, view, R.layout.layout_item_airdrop_header);
  }
}
