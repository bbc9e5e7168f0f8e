/*
 * Declares the binding for the grid transaction order row: it holds the four views found in the
 * item_grid_transaction_order layout and the details bean, and leaves the setter to a subclass.
 * Callers get a binding through inflateView or bindView. Each overload without a component adds
 * DataBindingUtil's default one and forwards to a deprecated overload, which passes this layout's
 * id to the data binding library.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.GridDetailsTransactionOrderBean;
import io.lorravan.contract.sdk.tt.saas.R;

public abstract class ItemGridTransactionOrderBinding extends ViewDataBinding {
  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvTime;

  /**
   * Holds the bean last stored by the subclass's setDetails; getDetails returns it as is, and it
   * is null until then.
   */
  @Bindable
  protected GridDetailsTransactionOrderBean details;

  /**
   * Only the subclass calls this, passing views it has already looked up in the inflated layout;
   * the root view and local field count go to ViewDataBinding unchanged.
   */
  protected ItemGridTransactionOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline line, TextView tvOperation, TextView tvProfit, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.tvOperation = tvOperation;
    this.tvProfit = tvProfit;
    this.tvTime = tvTime;
  }

  public abstract void setDetails(@Nullable GridDetailsTransactionOrderBean details);

  @Nullable
  public GridDetailsTransactionOrderBean getDetails() {
    return details;
  }

  @NonNull
  public static ItemGridTransactionOrderBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGridTransactionOrderBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridTransactionOrderBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGridTransactionOrderBinding>inflateInternal(inflater, R.layout.item_grid_transaction_order, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemGridTransactionOrderBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated row is not attached, and no parent layout params are applied to
    // its root.
    return ViewDataBinding.<ItemGridTransactionOrderBinding>inflateInternal(inflater, R.layout.item_grid_transaction_order, null, false, component);
  }

  public static ItemGridTransactionOrderBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGridTransactionOrderBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // bind looks up the binding for the given layout id; the cast assumes the view was inflated
    // from item_grid_transaction_order.
    return (ItemGridTransactionOrderBinding)bind(component, view, R.layout.item_grid_transaction_order);
  }
}
