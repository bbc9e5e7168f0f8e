/*
 * Declares the view fields and three bindable values of the position share layout, leaving the
 * setters to a subclass that marks dirty bits and rebinds. Every static factory funnels into one
 * of two ViewDataBinding calls keyed on R.layout.layout_position_share_mode1: inflateInternal to
 * build the views, or bind to wrap views already inflated. Overloads without a component pass
 * DataBindingUtil's default component.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.SharePositionEntity;
import io.lorravan.contract.widget.NumberTextView;

public abstract class LayoutPositionShareMode1Binding extends ViewDataBinding {
  @NonNull
  public final NumberTextView appNameText;

  @NonNull
  public final TextView arrowText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final NumberTextView openPriceValue;

  @NonNull
  public final NumberTextView pnlAmount;

  @NonNull
  public final ImageView positionBackground;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final NumberTextView viewClosePrice;

  @NonNull
  public final NumberTextView viewContractName;

  @NonNull
  public final NumberTextView viewOpenPrice;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Space space;

  @NonNull
  public final NumberTextView profitLossTitle;

  @NonNull
  public final TextView sloganText;

  /**
   * Null until setSharePosition is called; the subclass reads it to pick the status label.
   */
  @Bindable
  protected SharePositionEntity mSharePosition;

  /**
   * Both flags start false, so before any setter runs the layout renders the loss variant, not
   * highlighted.
   */
  @Bindable
  protected boolean mIsProfit;

  @Bindable
  protected boolean mIsHighlighted;

  /**
   * Parameters arrive in a different order from the field declarations. A subclass must pass its
   * views in exactly this order, or fields receive the wrong views.
   */
  protected LayoutPositionShareMode1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, Space space, NumberTextView appNameText, TextView sloganText,
      ImageView positionBackground, NumberTextView viewClosePrice, TextView statusText,
      NumberTextView viewContractName, NumberTextView viewOpenPrice,
      NumberTextView openPriceValue, TextView arrowText, NumberTextView pnlAmount,
      ImageView qrcodeImage, NumberTextView profitLossTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.space = space;
    this.appNameText = appNameText;
    this.sloganText = sloganText;
    this.positionBackground = positionBackground;
    this.viewClosePrice = viewClosePrice;
    this.statusText = statusText;
    this.viewContractName = viewContractName;
    this.viewOpenPrice = viewOpenPrice;
    this.openPriceValue = openPriceValue;
    this.arrowText = arrowText;
    this.pnlAmount = pnlAmount;
    this.qrcodeImage = qrcodeImage;
    this.profitLossTitle = profitLossTitle;
  }

  public abstract void setSharePosition(@Nullable SharePositionEntity sharePosition);

  @Nullable
  public SharePositionEntity getSharePosition() {
    return mSharePosition;
  }

  public abstract void setProfit(boolean isProfit);

  /**
   * Returns the last value given to setProfit, or false if it was never called.
   */
  public boolean isProfitValue() {
    return mIsProfit;
  }

  public abstract void setHighlighted(boolean isHighlighted);

  /**
   * Returns the last value given to setHighlighted, or false if it was never called.
   */
  public boolean isHighlightedValue() {
    return mIsHighlighted;
  }

  @NonNull
  public static LayoutPositionShareMode1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPositionShareMode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPositionShareMode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the inflated root is added to parent; the returned binding is the
    // one mapped to this layout id.
    return ViewDataBinding.<LayoutPositionShareMode1Binding>inflateInternal(inflater, R.layout.layout_position_share_mode1, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutPositionShareMode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is never attached.
    return ViewDataBinding.<LayoutPositionShareMode1Binding>inflateInternal(inflater, R.layout.layout_position_share_mode1, null, false, component);
  }

  public static LayoutPositionShareMode1Binding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, without inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPositionShareMode1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from layout_position_share_mode1, since the layout id selects
    // which binding class is built.
    return (LayoutPositionShareMode1Binding)bind(component, view, R.layout.layout_position_share_mode1);
  }
}
