/*
 * Declares the binding for the fragment_homepage_lorravan_new layout. It holds public final
 * references to ten of its views and one bindable Boolean, loggedIn, whose setter a subclass
 * supplies. All static inflate and bind overloads resolve to ViewDataBinding.inflateInternal or
 * bind with this layout id, using DataBindingUtil's default component when none is given, and cast
 * the result to this type.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.lorravan.contract.R;
import io.lorravan.contract.widget.HomeNoticeView;

public abstract class FragmentHomepageLorravanNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView inviteFriendIcon;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final LinearLayout list1Layout;

  @NonNull
  public final LinearLayout list2Layout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView customerServiceIcon;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final HomeNoticeView noticeView;

  @Bindable
  protected Boolean loggedIn;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. Each view argument
   * is stored unchanged in its matching field.
   */
  protected FragmentHomepageLorravanNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView inviteFriendIcon, ImageView logoIcon,
      LinearLayout list1Layout, LinearLayout list2Layout, SmartRefreshLayout refreshLayout,
      RelativeLayout titleBar, NestedScrollView scrollView, ImageView customerServiceIcon,
      ImageView avatarIcon, HomeNoticeView noticeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inviteFriendIcon = inviteFriendIcon;
    this.logoIcon = logoIcon;
    this.list1Layout = list1Layout;
    this.list2Layout = list2Layout;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.customerServiceIcon = customerServiceIcon;
    this.avatarIcon = avatarIcon;
    this.noticeView = noticeView;
  }

  /**
   * The implementation in this document stores the value, marks it dirty and requests a rebind;
   * null is accepted.
   */
  public abstract void setLoggedIn(@Nullable Boolean loggedIn);

  @Nullable
  public Boolean getLoggedIn() {
    return loggedIn;
  }

  @NonNull
  public static FragmentHomepageLorravanNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomepageLorravanNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomepageLorravanNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentHomepageLorravanNewBinding>inflateInternal(inflater, R.layout.fragment_homepage_lorravan_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomepageLorravanNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentHomepageLorravanNewBinding>inflateInternal(inflater, R.layout.fragment_homepage_lorravan_new, null, false, component);
  }

  /**
   * The view must be the root of fragment_homepage_lorravan_new, because the result is cast to this
   * type.
   */
  public static FragmentHomepageLorravanNewBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomepageLorravanNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentHomepageLorravanNewBinding)bind(component, view, R.layout.fragment_homepage_lorravan_new);
  }
}
