/*
 * Declares typed references to the ad list screen's views: a header, a content frame, a divider,
 * and a bottom tab bar whose radio group holds three buttons, all inside an outer container.
 * Callers get an instance from inflate, which inflates activity_otc_ad_list, or from bind, which
 * attaches to a root already inflated from that layout. Both paths go through ViewDataBinding,
 * which builds the binding registered for the layout. The overloads without a component pass the
 * default DataBindingComponent from DataBindingUtil.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.view.CommonHeaderView;

public abstract class ActivityOtcAdListBinding extends ViewDataBinding {
  @NonNull
  public final CommonHeaderView chv;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBottomTab;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioGroup rgTab;

  /**
   * The view parameters are not in field order; for example, line comes before llBottomTab. A
   * subclass must pass its views in exactly this parameter order, or the wrong view lands in a
   * field.
   */
  protected ActivityOtcAdListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonHeaderView chv, FrameLayout container, View line, LinearLayout llBottomTab,
      LinearLayout llContainer, RadioButton rb1, RadioButton rb2, RadioButton rb3,
      RadioGroup rgTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chv = chv;
    this.container = container;
    this.line = line;
    this.llBottomTab = llBottomTab;
    this.llContainer = llContainer;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rgTab = rgTab;
  }

  @NonNull
  public static ActivityOtcAdListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component, so both produce the same
    // kind of binding.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOtcAdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached, and its layout_
    // attributes have no parent to apply to.
    return ViewDataBinding.<ActivityOtcAdListBinding>inflateInternal(inflater, R.layout.activity_otc_ad_list, null, false, component);
  }

  @NonNull
  public static ActivityOtcAdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the two-argument form, but the caller supplies the parent and chooses whether to
    // attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOtcAdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOtcAdListBinding>inflateInternal(inflater, R.layout.activity_otc_ad_list, root, attachToRoot, component);
  }

  public static ActivityOtcAdListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtcAdListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an activity_otc_ad_list inflation; the result is cast to this
    // abstract type.
    return (ActivityOtcAdListBinding)bind(component, view, R.layout.activity_otc_ad_list);
  }
}
