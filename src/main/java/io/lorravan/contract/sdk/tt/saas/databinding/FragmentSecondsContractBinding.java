/*
 * Abstract binding for the seconds contract layout. It has no view fields and carries one bindable
 * variable: the subclass implements its setter, and a getter here returns it. The overloads
 * without a component forward to their component-taking versions with DataBindingUtil's default
 * component. Those versions inflate or bind this layout by resource ID.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.all.SecondsSymbolBean;
import io.lorravan.contract.sdk.tt.saas.R;

/**
 * Binding for R.layout.fragment_seconds_contract, which holds the seconds symbol being traded.
 */
public abstract class FragmentSecondsContractBinding extends ViewDataBinding {
  /**
   * Holds whatever was last passed to setSecondsSymbol. It stays null until then.
   */
  @Bindable
  protected SecondsSymbolBean mSecondsSymbol;

  protected FragmentSecondsContractBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the subclass. setVariable also reaches it when given the secondsSymbol ID.
   */
  public abstract void setSecondsSymbol(@Nullable SecondsSymbolBean secondsSymbol);

  @Nullable
  public SecondsSymbolBean getSecondsSymbol() {
    // Returns the stored bean without copying it, so changes made through the result reach the
    // same object.
    return mSecondsSymbol;
  }

  @NonNull
  public static FragmentSecondsContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecondsContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters, and attachToRoot decides whether the tree is
    // added to it.
    return ViewDataBinding.<FragmentSecondsContractBinding>inflateInternal(inflater, R.layout.fragment_seconds_contract, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecondsContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecondsContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSecondsContractBinding>inflateInternal(inflater, R.layout.fragment_seconds_contract, null, false, component);
  }

  public static FragmentSecondsContractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecondsContractBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the generic binding for view cast to this type.
    return (FragmentSecondsContractBinding)bind(component, view, R.layout.fragment_seconds_contract);
  }
}
