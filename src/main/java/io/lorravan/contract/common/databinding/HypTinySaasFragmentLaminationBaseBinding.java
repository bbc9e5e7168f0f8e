/*
 * Exposes two frame containers, flUpstairs and flDownstairs, from the lamination layout as final
 * fields of an abstract data-binding class. Each inflate overload ends in inflateInternal with the
 * hyp_tiny_saas_fragment_lamination_base layout. Overloads that omit the component use
 * DataBindingUtil's default one. The bind overloads wrap a view that was already inflated from
 * that layout. The concrete subclass resolves both frames and hands them to the protected
 * constructor.
 */
package io.lorravan.contract.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.R;

public abstract class HypTinySaasFragmentLaminationBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDownstairs;

  @NonNull
  public final FrameLayout flUpstairs;

  /**
   * The parameter order is downstairs then upstairs; the subclass supplies slot 2 and slot 1 in
   * that order.
   */
  protected HypTinySaasFragmentLaminationBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flDownstairs, FrameLayout flUpstairs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDownstairs = flDownstairs;
    this.flUpstairs = flUpstairs;
  }

  @NonNull
  public static HypTinySaasFragmentLaminationBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HypTinySaasFragmentLaminationBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HypTinySaasFragmentLaminationBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads that take a parent funnel here, and the root and attachToRoot values are
    // passed on unchanged.
    return ViewDataBinding.<HypTinySaasFragmentLaminationBaseBinding>inflateInternal(inflater, R.layout.hyp_tiny_saas_fragment_lamination_base, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HypTinySaasFragmentLaminationBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HypTinySaasFragmentLaminationBaseBinding>inflateInternal(inflater, R.layout.hyp_tiny_saas_fragment_lamination_base, null, false, component);
  }

  public static HypTinySaasFragmentLaminationBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HypTinySaasFragmentLaminationBaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so view must be the root of the lamination layout.
    return (HypTinySaasFragmentLaminationBaseBinding)bind(component, view, R.layout.hyp_tiny_saas_fragment_lamination_base);
  }
}
