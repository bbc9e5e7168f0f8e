/*
 * Declares the typed binding for the spot order history header: a cancel-all LinearLayout and six
 * filter TextViews, all public and final. The subclass passes the seven views to the protected
 * constructor, which stores them in the order given. The static inflate and bind overloads without
 * a component look up DataBindingUtil's default component. They then defer to the deprecated
 * overloads, which pass the header layout id to ViewDataBinding.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.sdk.tt.saas.R;

/**
 * Binding for R.layout.header_spot_entrust_his: the filters above the spot order history.
 */
public abstract class HeaderSpotEntrustHisBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cancelAllLayout;

  @NonNull
  public final TextView tvFilter1;

  @NonNull
  public final TextView tvFilter2;

  @NonNull
  public final TextView tvFilter3;

  @NonNull
  public final TextView tvFilterDir;

  @NonNull
  public final TextView tvFilterStatus;

  @NonNull
  public final TextView tvFilterType;

  /**
   * The arguments are positional and mostly the same type, so a subclass that swaps two TextViews
   * still compiles but wires the wrong filter. HeaderSpotEntrustHisBindingImpl passes them in the
   * order of its id table.
   */
  protected HeaderSpotEntrustHisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cancelAllLayout,
      TextView tvFilter1,
      TextView tvFilter2,
      TextView tvFilter3,
      TextView tvFilterDir,
      TextView tvFilterStatus,
      TextView tvFilterType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelAllLayout = cancelAllLayout;
    this.tvFilter1 = tvFilter1;
    this.tvFilter2 = tvFilter2;
    this.tvFilter3 = tvFilter3;
    this.tvFilterDir = tvFilterDir;
    this.tvFilterStatus = tvFilterStatus;
    this.tvFilterType = tvFilterType;
  }

  @NonNull
  public static HeaderSpotEntrustHisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSpotEntrustHisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderSpotEntrustHisBinding>inflateInternal(inflater, R.layout.header_spot_entrust_his, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderSpotEntrustHisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSpotEntrustHisBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and not yet placed in any
    // container.
    return ViewDataBinding.<HeaderSpotEntrustHisBinding>inflateInternal(inflater, R.layout.header_spot_entrust_his, null, false, component);
  }

  public static HeaderSpotEntrustHisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderSpotEntrustHisBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated header layout for the cast to the header binding to
    // hold.
    return (HeaderSpotEntrustHisBinding)bind(component, view, R.layout.header_spot_entrust_his);
  }
}
