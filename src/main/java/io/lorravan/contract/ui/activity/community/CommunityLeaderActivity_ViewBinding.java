/*
 * Connects each view field of CommunityLeaderActivity to the view with the matching id under a
 * root view, and sets them all back to null on unbind. The ids come from resource classes of
 * several modules, so every one must exist in the activity's inflated layout. After unbind the
 * activity's view fields are null, which its null checks on refreshLayout and emptyLayout rely on.
 */
package io.lorravan.contract.ui.activity.community;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.R;

public class CommunityLeaderActivity_ViewBinding implements Unbinder {
  private CommunityLeaderActivity target;

  @UiThread
  public CommunityLeaderActivity_ViewBinding(CommunityLeaderActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityLeaderActivity_ViewBinding(CommunityLeaderActivity target, View source) {
    this.target = target;

    // findRequiredView throws when no view with the id is found, using the given string to name
    // the field in the error; findRequiredViewAsType also casts to the given class and fails if
    // the view has another type.
    target.ib_back = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.iv_share = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.label_content = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'label_content'", LinearLayout.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_allProfitRate = Utils.findRequiredViewAsType(source, R.id.tv_allProfitRate, "field 'tv_allProfitRate'", TextView.class);
    target.tv_3weekProfitRate = Utils.findRequiredViewAsType(source, R.id.tv_3weekProfitRate, "field 'tv_3weekProfitRate'", TextView.class);
    target.tv_maxProfitRate = Utils.findRequiredViewAsType(source, R.id.tv_maxProfitRate, "field 'tv_maxProfitRate'", TextView.class);
    target.tv_orderCount = Utils.findRequiredViewAsType(source, R.id.tv_orderCount, "field 'tv_orderCount'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_followCount = Utils.findRequiredViewAsType(source, R.id.tv_followCount, "field 'tv_followCount'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, io.lorravan.login.R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityLeaderActivity target = this.target;
    // Unbinding twice throws; target is cleared before the fields, so this instance holds no
    // reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back = null;
    target.iv_share = null;
    target.iv_head = null;
    target.tv_name = null;
    target.label_content = null;
    target.tv_sign = null;
    target.tv_allProfitRate = null;
    target.tv_3weekProfitRate = null;
    target.tv_maxProfitRate = null;
    target.tv_orderCount = null;
    target.tv_day = null;
    target.tv_followCount = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_follow = null;
    target.tabLayout = null;
    target.emptyLayout = null;
  }
}
