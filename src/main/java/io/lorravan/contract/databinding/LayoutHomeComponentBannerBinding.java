/*
 * Declares the view fields for the layout_home_component_banner layout, together with a bindable
 * title and static factories. The views are a banner, a marquee row with its date text, and a more
 * icon. The inflate and bind overloads that omit a component fetch DataBindingUtil's default
 * component and delegate to the overload that takes one. That overload calls inflateInternal or
 * ViewDataBinding.bind with this layout id. The concrete subclass fills the fields from its slot
 * table and implements setTitle.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;

import io.lorravan.contract.R;

public abstract class LayoutHomeComponentBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llMarquee;

  @NonNull
  public final TextView marqueeDate;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final XBanner xBanner;

  /**
   * Title last given to setTitle, which getTitle returns. It is null before any call.
   */
  @Bindable
  protected String mTitle;

  /**
   * Each view field is final and set once here from the subclass's slots.
   */
  protected LayoutHomeComponentBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMore, LinearLayout llMarquee, TextView marqueeDate,
      MarqueeView marqueeView, XBanner xBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.llMarquee = llMarquee;
    this.marqueeDate = marqueeDate;
    this.marqueeView = marqueeView;
    this.xBanner = xBanner;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static LayoutHomeComponentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeComponentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the caller is responsible for attaching the returned
    // root.
    return ViewDataBinding.<LayoutHomeComponentBannerBinding>inflateInternal(inflater, R.layout.layout_home_component_banner, null, false, component);
  }

  @NonNull
  public static LayoutHomeComponentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeComponentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent given, attachToRoot decides whether the root is added to it.
    return ViewDataBinding.<LayoutHomeComponentBannerBinding>inflateInternal(inflater, R.layout.layout_home_component_banner, root, attachToRoot, component);
  }

  public static LayoutHomeComponentBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeComponentBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (LayoutHomeComponentBannerBinding)bind(component, view, R.layout.layout_home_component_banner);
  }
}
