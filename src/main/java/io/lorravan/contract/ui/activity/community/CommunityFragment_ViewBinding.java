/*
 * Binds the fragment's twelve view fields by id from the inflated source view and clears them on
 * unbind. The constructor looks up each required view and casts it where the field has a narrower
 * type. unbind can run once and throws if called again.
 */
package io.lorravan.contract.ui.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView raises an error naming the quoted field when the id is not
    // found in source.
    target.ib_back = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.iv_qustion = Utils.findRequiredView(source, R.id.iv_qustion, "field 'iv_qustion'");
    target.view_mine_order = Utils.findRequiredView(source, R.id.view_mine_order, "field 'view_mine_order'");
    target.view_to_leader = Utils.findRequiredView(source, R.id.view_to_leader, "field 'view_to_leader'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // These two ids come from io.bilian.saas.ai_analysis.R, matching the fragment's annotations;
    // the others come from the app's R.
    target.refreshLayout = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view_qr = Utils.findRequiredView(source, R.id.view_qr, "field 'view_qr'");
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.view_title = Utils.findRequiredView(source, R.id.view_title, "field 'view_title'");
    target.view_title_line = Utils.findRequiredView(source, R.id.view_title_line, "field 'view_title_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the fragment's null checks on refreshLayout and recyclerView make late
    // responses and the delayed scroll skip those views.
    target.ib_back = null;
    target.iv_qustion = null;
    target.view_mine_order = null;
    target.view_to_leader = null;
    target.et_search = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.view_qr = null;
    target.iv_qr = null;
    target.iv_close = null;
    target.view_title = null;
    target.view_title_line = null;
  }
}
