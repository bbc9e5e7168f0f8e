/*
 * Declares the binding for the fragment_seconds_kline layout, which holds one bindable string. The
 * static inflate and bind methods all end in ViewDataBinding helpers called with this layout id,
 * and they pass the default component when the caller gives none. A concrete subclass supplies
 * setText.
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

import io.lorravan.contract.sdk.tt.saas.R;

public abstract class FragmentSecondsKlineBinding extends ViewDataBinding {
  @Bindable
  protected String mText;

  /**
   * The local field count tells the base class how many observable fields a subclass tracks.
   */
  protected FragmentSecondsKlineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentSecondsKlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSecondsKlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the view is built but not added to root, which then only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentSecondsKlineBinding>inflateInternal(inflater, R.layout.fragment_seconds_kline, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecondsKlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSecondsKlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSecondsKlineBinding>inflateInternal(inflater, R.layout.fragment_seconds_kline, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one, and the cast only holds
   * for a view from this layout.
   */
  public static FragmentSecondsKlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecondsKlineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSecondsKlineBinding)bind(component, view, R.layout.fragment_seconds_kline);
  }

  @Nullable
  public String getText() {
    return mText;
  }

  /**
   * Left abstract so the concrete binding decides whether a new value schedules a view update.
   */
  public abstract void setText(@Nullable String text);
}
