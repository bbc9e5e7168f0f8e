/*
 * Binds OtcAppealDetailActivity's sixteen view fields from its layout and sends clicks on tv_yes,
 * view_order_no, back_iv and view_tochat to the activity's onClick_. The constructor looks up each
 * view under a root view and keeps its own reference to each of the four clickable views. unbind
 * detaches their listeners and nulls every activity field, and it can run once per binding. tv_yes
 * is the only view that is both stored in a field and given a listener; the other three are wired
 * only for clicks.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.bilian.saas.ai_analysis.R;

public class OtcAppealDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a second unbind throw.
   */
  private OtcAppealDetailActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the three fields below work the same way.
   */
  private View tvYesView;

  private View viewOrderNoView;

  private View backView;

  private View viewToChatView;

  @UiThread
  public OtcAppealDetailActivity_ViewBinding(OtcAppealDetailActivity target) {
    // With the decor view as root the whole window is searched, so the content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcAppealDetailActivity_ViewBinding(final OtcAppealDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks the id or the
    // view has the wrong type.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_tochat_tip = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_tochat_tip, "field 'tv_tochat_tip'", TextView.class);
    target.tv_allMoney = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_allMoney, "field 'tv_allMoney'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.iv_pay_method = Utils.findRequiredViewAsType(source, R.id.iv_pay_method, "field 'iv_pay_method'", ImageView.class);
    view = Utils.findRequiredView(source, io.lorravan.login.R.id.tv_yes, "field 'tv_yes' and method 'onClick_'");
    target.tv_yes = Utils.castView(view, io.lorravan.login.R.id.tv_yes, "field 'tv_yes'", TextView.class);
    tvYesView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a double tap reaches onClick_ only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    target.tv_order_type = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_resion = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_resion, "field 'tv_resion'", TextView.class);
    target.tv_appeal_time = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_appeal_time, "field 'tv_appeal_time'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_status_sub = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_status_sub, "field 'tv_status_sub'", TextView.class);
    // These image views get no listeners here, unlike the binding of the same ids for
    // OtcAppealActivity.
    target.iv_add_1 = Utils.findRequiredViewAsType(source, R.id.iv_add_1, "field 'iv_add_1'", ImageView.class);
    target.iv_add_2 = Utils.findRequiredViewAsType(source, R.id.iv_add_2, "field 'iv_add_2'", ImageView.class);
    target.iv_add_3 = Utils.findRequiredViewAsType(source, R.id.iv_add_3, "field 'iv_add_3'", ImageView.class);
    // view_order_no, back_iv and view_tochat only receive listeners; the activity has no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.view_order_no, "method 'onClick_'");
    viewOrderNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    view = Utils.findRequiredView(source, com.example.kyx_calvovik.R.id.back_iv, "method 'onClick_'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    view = Utils.findRequiredView(source, io.lorravan.contract.R.id.view_tochat, "method 'onClick_'");
    viewToChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtcAppealDetailActivity target = this.target;
    // A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all sixteen fields, so the activity holds no views after unbinding.
    target.tv_status = null;
    target.tv_tochat_tip = null;
    target.tv_allMoney = null;
    target.tv_price = null;
    target.tv_num = null;
    target.tv_order_no = null;
    target.iv_pay_method = null;
    target.tv_yes = null;
    target.tv_order_type = null;
    target.tv_resion = null;
    target.tv_appeal_time = null;
    target.tv_pay_time = null;
    target.tv_status_sub = null;
    target.iv_add_1 = null;
    target.iv_add_2 = null;
    target.iv_add_3 = null;

    // Each listener captured the activity, so detaching it stops the views from keeping the
    // activity reachable.
    tvYesView.setOnClickListener(null);
    tvYesView = null;
    viewOrderNoView.setOnClickListener(null);
    viewOrderNoView = null;
    backView.setOnClickListener(null);
    backView = null;
    viewToChatView.setOnClickListener(null);
    viewToChatView = null;
  }
}
