/*
 * Connects OtcOrderFinishActivity to its layout through ButterKnife's helpers. The constructor
 * looks up each required view in the source view and writes it into the activity's fields. For the
 * five clickable ids it attaches a debouncing listener that forwards to onClick_. Views that have
 * listeners are also kept in private fields so unbind can detach them. unbind must run once, after
 * construction, and clears both the activity's view fields and those listeners.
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

public class OtcOrderFinishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the already-cleared marker.
   */
  private OtcOrderFinishActivity target;

  /**
   * Each of these five fields holds a view that was given a click listener and is kept only so
   * unbind can remove it.
   */
  private View view2131365515;

  private View view2131365703;

  private View view2131365734;

  private View view2131361942;

  private View view2131364239;

  @UiThread
  public OtcOrderFinishActivity_ViewBinding(OtcOrderFinishActivity target) {
    // Searches the window's decor view, so the content view must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcOrderFinishActivity_ViewBinding(final OtcOrderFinishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout change fails here at bind time rather than later as a null field.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_tochat_tip = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_tochat_tip, "field 'tv_tochat_tip'", TextView.class);
    target.tv_allMoney = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_allMoney, "field 'tv_allMoney'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.iv_pay_method = Utils.findRequiredViewAsType(source, R.id.iv_pay_method, "field 'iv_pay_method'", ImageView.class);
    // tv_yes is both a field and a click target: it is found once, cast, kept for unbind and given
    // the listener.
    view = Utils.findRequiredView(source, io.lorravan.login.R.id.tv_yes, "field 'tv_yes' and method 'onClick_'");
    target.tv_yes = Utils.castView(view, io.lorravan.login.R.id.tv_yes, "field 'tv_yes'", TextView.class);
    view2131365703 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before doClick forwards the clicked
    // view to onClick_, whose switch picks the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.tv_order_type = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    view = Utils.findRequiredView(source, io.lorravan.contract.R.id.tvBlacklist, "field 'tvBlacklist' and method 'onClick_'");
    target.tvBlacklist = Utils.castView(view, io.lorravan.contract.R.id.tvBlacklist, "field 'tvBlacklist'", TextView.class);
    view2131365515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tvHead, "field 'tvHead'", TextView.class);
    target.tvOtherPeoeleType = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tvOtherPeoeleType, "field 'tvOtherPeoeleType'", TextView.class);
    // view_order_no, back_iv and view_tochat have no activity field; they are looked up only to
    // attach click forwarding.
    view = Utils.findRequiredView(source, R.id.view_order_no, "method 'onClick_'");
    view2131365734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.kyx_calvovik.R.id.back_iv, "method 'onClick_'");
    view2131361942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, io.lorravan.contract.R.id.view_tochat, "method 'onClick_'");
    view2131364239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtcOrderFinishActivity target = this.target;
    // A second unbind throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;
    target.tv_tochat_tip = null;
    target.tv_allMoney = null;
    target.tv_price = null;
    target.tv_num = null;
    target.tv_order_no = null;
    target.tv_create_time = null;
    target.iv_pay_method = null;
    target.tv_yes = null;
    target.tv_order_type = null;
    target.tvBlacklist = null;
    target.tvName = null;
    target.tvHead = null;
    target.tvOtherPeoeleType = null;

    // Removing each listener releases the anonymous listener that captured target.
    view2131365703.setOnClickListener(null);
    view2131365703 = null;
    view2131365515.setOnClickListener(null);
    view2131365515 = null;
    view2131365734.setOnClickListener(null);
    view2131365734 = null;
    view2131361942.setOnClickListener(null);
    view2131361942 = null;
    view2131364239.setOnClickListener(null);
    view2131364239 = null;
  }
}
