/*
 * Holds typed references to the icon, the line chart and seven text views of the AI function card
 * layout. It provides inflate and bind entry points for R.layout.item_home_ai_func. No bindable
 * variable is held, so there is no setter or getter, and any content must be written through the
 * public view fields. The overloads that take no component pass DataBindingUtil's default
 * component to the deprecated overloads, which do the actual inflating or binding.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.saas.mikephil.charting.charts.LineChart;

import io.lorravan.contract.R;

/**
 * The view fields are final and set once in the constructor, so they can be read at any time after
 * inflate or bind returns.
 */
public abstract class ItemHomeAiFuncBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView followView;

  @NonNull
  public final TextView gridView;

  @NonNull
  public final TextView leverageView;

  @NonNull
  public final TextView minAmountView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView yearYieldView;

  @NonNull
  public final TextView yearYieldValueView;

  /**
   * The argument order must match the casts in the subclass constructor. Swapping two TextView
   * arguments would still compile but would store the wrong view in a field.
   */
  protected ItemHomeAiFuncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, LineChart lineChart, TextView followView, TextView gridView,
      TextView leverageView, TextView minAmountView, TextView nameView, TextView yearYieldView,
      TextView yearYieldValueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.lineChart = lineChart;
    this.followView = followView;
    this.gridView = gridView;
    this.leverageView = leverageView;
    this.minAmountView = minAmountView;
    this.nameView = nameView;
    this.yearYieldView = yearYieldView;
    this.yearYieldValueView = yearYieldValueView;
  }

  @NonNull
  public static ItemHomeAiFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeAiFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeAiFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeAiFuncBinding>inflateInternal(inflater, R.layout.item_home_ai_func, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHomeAiFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attaches nothing, so the caller decides where the card is
    // added.
    return ViewDataBinding.<ItemHomeAiFuncBinding>inflateInternal(inflater, R.layout.item_home_ai_func, null, false, component);
  }

  public static ItemHomeAiFuncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeAiFuncBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.item_home_ai_func.
    return (ItemHomeAiFuncBinding)bind(component, view, R.layout.item_home_ai_func);
  }
}
