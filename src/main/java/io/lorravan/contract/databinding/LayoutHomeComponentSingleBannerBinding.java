/*
 * Base binding for the single-banner home layout. It holds the root ConstraintLayout, two images
 * and two text views, plus one bindable banner value. Instances come from the static inflate or
 * bind factories, which resolve this layout resource through ViewDataBinding and return the
 * concrete binding built for it. The constructor takes views already found by that subclass.
 * getBanner returns the last stored banner, and setBanner is abstract, so the subclass decides how
 * a new banner reaches the views.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanBanner;

public abstract class LayoutHomeComponentSingleBannerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivBannerImage;

  @NonNull
  public final ImageView ivBannerBackground;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @Bindable
  protected LorravanBanner mBanner;

  /**
   * Each view is assigned once here. Callers must pass the views in this exact order: the two
   * ImageViews and the two TextViews share types, so swapped arguments would compile and silently
   * mix up the fields.
   */
  protected LayoutHomeComponentSingleBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView ivBannerImage,
      ImageView ivBannerBackground, TextView textTitle, TextView textSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivBannerImage = ivBannerImage;
    this.ivBannerBackground = ivBannerBackground;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
  }

  public abstract void setBanner(@Nullable LorravanBanner banner);

  @Nullable
  public LorravanBanner getBanner() {
    return mBanner;
  }

  /**
   * Both non-deprecated factories fill in DataBindingUtil's default component and delegate to the
   * deprecated overloads.
   */
  @NonNull
  public static LayoutHomeComponentSingleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeComponentSingleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeComponentSingleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeComponentSingleBannerBinding>inflateInternal(inflater, R.layout.layout_home_component_single_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHomeComponentSingleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return ViewDataBinding.<LayoutHomeComponentSingleBannerBinding>inflateInternal(inflater, R.layout.layout_home_component_single_banner, null, false, component);
  }

  public static LayoutHomeComponentSingleBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeComponentSingleBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (LayoutHomeComponentSingleBannerBinding)bind(component, view, R.layout.layout_home_component_single_banner);
  }
}
