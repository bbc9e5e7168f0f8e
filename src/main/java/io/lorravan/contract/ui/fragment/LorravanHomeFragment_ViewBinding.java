/*
 * Binds fourteen views of the home fragment to its fields and clears them again, following Butter
 * Knife's Unbinder contract. The constructor must run on the UI thread after the fragment's layout
 * exists. Each lookup fails at once if its view is missing from the layout or has the wrong type.
 * unbind nulls every field that the constructor set and may be called only once per binding.
 */
package io.lorravan.contract.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;

import io.lorravan.contract.R;
import io.lorravan.contract.view.uimode.UIModeHomeFeatureView;
import io.lorravan.contract.widget.HomeNoticeView;

public class LorravanHomeFragment_ViewBinding implements Unbinder {
  private LorravanHomeFragment target;

  @UiThread
  public LorravanHomeFragment_ViewBinding(LorravanHomeFragment target, View source) {
    this.target = target;

    // Ids come from two R classes: this module's R and io.bilian.saas.ai_analysis.R. The layout
    // inflated as source must contain views with both sets of ids. The quoted field name only
    // appears in the failure message.
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vpRank, "field 'vpRank'", ViewPager.class);
    target.ll_Multiple = Utils.findRequiredViewAsType(source, R.id.ll_Multiple, "field 'll_Multiple'", LinearLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.ll_marqueeView = Utils.findRequiredViewAsType(source, R.id.ll_marqueeView, "field 'll_marqueeView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewHead = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.viewHead, "field 'viewHead'", TextView.class);
    target.iv_invite_friend = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.iv_invite_friend, "field 'iv_invite_friend'", ImageView.class);
    target.view_notice = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.view_notice, "field 'view_notice'", HomeNoticeView.class);
    target.viewFeatures = Utils.findRequiredViewAsType(source, R.id.viewFeatures, "field 'viewFeatures'", UIModeHomeFeatureView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released. A
    // second call then finds null and throws instead of quietly doing nothing.
    LorravanHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulling must cover every field assigned in the constructor, so the fragment keeps no
    // views after its own view is destroyed. A field added to one list must also be added to the
    // other.
    target.vpRank = null;
    target.ll_Multiple = null;
    target.marqueeView = null;
    target.ll_marqueeView = null;
    target.refreshLayout = null;
    target.iv_more = null;
    target.xbanner = null;
    target.recyclerView = null;
    target.viewHead = null;
    target.iv_invite_friend = null;
    target.view_notice = null;
    target.viewFeatures = null;
    target.tabLayout = null;
    target.app_bar_layout = null;
  }
}
