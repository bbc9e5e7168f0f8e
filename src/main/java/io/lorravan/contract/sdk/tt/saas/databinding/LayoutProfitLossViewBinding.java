/*
 * Declares the fifteen view references and the static inflate and bind factories for the
 * layout_profit_loss_view layout. The references are three InputEditTexts, two ImageViews, two
 * RadioButtons, a RadioGroup and seven TextViews. Code that holds a binding reaches the views
 * through these final public fields instead of looking them up by id. A generated subclass
 * supplies the fields from the inflated tree, and every factory ends in ViewDataBinding with this
 * layout's resource id.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.base.widget.InputEditText;
import io.lorravan.contract.sdk.tt.saas.R;

public abstract class LayoutProfitLossViewBinding extends ViewDataBinding {

  @NonNull
  public final InputEditText kpiInput;

  @NonNull
  public final InputEditText limitPriceInput;

  @NonNull
  public final InputEditText priceValueInput;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView clearTextIcon;

  @NonNull
  public final RadioButton limitRadio;

  @NonNull
  public final RadioButton marketRadio;

  @NonNull
  public final RadioGroup executionPriceGroup;

  @NonNull
  public final TextView kpiTypeText;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView marketPriceText;

  @NonNull
  public final TextView priceTypeText;

  @NonNull
  public final TextView priceTypeSwitcher;

  @NonNull
  public final TextView tips1Text;

  @NonNull
  public final TextView tips2Text;

  /**
   * Each argument is stored once in a final field, so the references cannot change after
   * construction; the parameter order must match the order in which the subclass passes its slots.
   */
  protected LayoutProfitLossViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InputEditText kpiInput, InputEditText limitPriceInput, InputEditText priceValueInput,
      ImageView arrowIcon, ImageView clearTextIcon, RadioButton limitRadio, RadioButton marketRadio,
      RadioGroup executionPriceGroup, TextView kpiTypeText, TextView limitText,
      TextView marketPriceText, TextView priceTypeText, TextView priceTypeSwitcher,
      TextView tips1Text, TextView tips2Text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kpiInput = kpiInput;
    this.limitPriceInput = limitPriceInput;
    this.priceValueInput = priceValueInput;
    this.arrowIcon = arrowIcon;
    this.clearTextIcon = clearTextIcon;
    this.limitRadio = limitRadio;
    this.marketRadio = marketRadio;
    this.executionPriceGroup = executionPriceGroup;
    this.kpiTypeText = kpiTypeText;
    this.limitText = limitText;
    this.marketPriceText = marketPriceText;
    this.priceTypeText = priceTypeText;
    this.priceTypeSwitcher = priceTypeSwitcher;
    this.tips1Text = tips1Text;
    this.tips2Text = tips2Text;
  }

  @NonNull
  public static LayoutProfitLossViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the deprecated overload with the default component, so both no-parent inflate
    // calls end at inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutProfitLossViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attach: the caller receives a detached root and must add it to a container
    // itself.
    return (LayoutProfitLossViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_profit_loss_view,
        null, false, bindingComponent);
  }

  @NonNull
  public static LayoutProfitLossViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the parent, so the root's layout params from the layout are resolved against it, and
    // attachToParent decides whether the root is also added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutProfitLossViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // The class of the returned binding depends on the layout resource, and the cast expects it to
    // be this abstract type.
    return (LayoutProfitLossViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_profit_loss_view,
        parent, attachToParent, bindingComponent);
  }

  public static LayoutProfitLossViewBinding bind(@NonNull View view) {
    // Wraps an existing view tree instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutProfitLossViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id passed here selects the generated binding class for the given view.
    return (LayoutProfitLossViewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_profit_loss_view);
  }
}
