/*
 * Abstract binding type for the platform proxy level layout. It has no view fields or variables,
 * and its static inflate and bind methods produce a concrete binding. The overloads without a
 * component forward to their component-taking versions with DataBindingUtil's default component.
 * Those versions pass this layout's resource ID to inflateInternal, or, for bind, to the generic
 * bind lookup.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.sdk.tt.saas.R;

/**
 * Binding for R.layout.activity_platform_proxy_level: a header over the level fragment container.
 */
public abstract class ActivityPlatformProxyLevelBinding extends ViewDataBinding {
  /**
   * ActivityPlatformProxyLevelBindingImpl passes 0 local fields, so nothing observable is tracked.
   */
  protected ActivityPlatformProxyLevelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPlatformProxyLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Parent handling follows LayoutInflater: a non-null root supplies layout parameters, and
    // attachToRoot decides whether the tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlatformProxyLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlatformProxyLevelBinding>inflateInternal(inflater, R.layout.activity_platform_proxy_level, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlatformProxyLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached and gets no layout parameters from
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlatformProxyLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlatformProxyLevelBinding>inflateInternal(inflater, R.layout.activity_platform_proxy_level, null, false, component);
  }

  public static ActivityPlatformProxyLevelBinding bind(@NonNull View view) {
    // view should be the root of an inflated activity_platform_proxy_level layout. The generic
    // lookup's result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlatformProxyLevelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPlatformProxyLevelBinding)bind(component, view, R.layout.activity_platform_proxy_level);
  }
}
