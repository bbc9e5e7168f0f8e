/*
 * Exposes the views of the fragment_finance_vip layout as typed public fields, plus static
 * factories that either inflate that layout or bind to a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. The
 * library then builds a concrete subclass, FragmentFinanceVipBindingImpl, which fills the fields
 * through the protected constructor. No bindable variables are declared, so callers only read the
 * views.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.MyMaterialHeader;
import io.lorravan.contract.view.MEmptyLayout;

public abstract class FragmentFinanceVipBinding extends ViewDataBinding {
  @NonNull
  public final MEmptyLayout emptyView;

  @NonNull
  public final ImageView vipCoinImage;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final MyMaterialHeader materialHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView isReceiveText;

  @NonNull
  public final TextView proxyText;

  @NonNull
  public final TextView vipText;

  @NonNull
  public final TextView vipCoinText;

  @NonNull
  public final View divider;

  /**
   * Parameter order must match the subclass, which passes views cast from fixed slots of the
   * mapped bindings array. Swapping two parameters of the same type, such as the TextViews, would
   * bind the wrong views without any error.
   */
  protected FragmentFinanceVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MEmptyLayout emptyView, ImageView vipCoinImage, View headerLayout, LinearLayout vipLayout,
      MyMaterialHeader materialHeader, SmartRefreshLayout refreshLayout, TextView isReceiveText,
      TextView proxyText, TextView vipText, TextView vipCoinText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.vipCoinImage = vipCoinImage;
    this.headerLayout = headerLayout;
    this.vipLayout = vipLayout;
    this.materialHeader = materialHeader;
    this.refreshLayout = refreshLayout;
    this.isReceiveText = isReceiveText;
    this.proxyText = proxyText;
    this.vipText = vipText;
    this.vipCoinText = vipCoinText;
    this.divider = divider;
  }

  @NonNull
  public static FragmentFinanceVipBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns whatever was registered with
    // DataBindingUtil.setDefaultComponent, or null if nothing was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFinanceVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFinanceVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFinanceVipBinding>inflateInternal(inflater, R.layout.fragment_finance_vip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFinanceVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root element's layout_ attributes are not resolved against any
    // container, and the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentFinanceVipBinding>inflateInternal(inflater, R.layout.fragment_finance_vip, null, false, component);
  }

  public static FragmentFinanceVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFinanceVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class registered for this layout id.
    return (FragmentFinanceVipBinding)bind(component, view, R.layout.fragment_finance_vip);
  }
}
