/*
 * Connects an OtcSellOrderDetailActivity to the views in its layout. The constructor looks up each
 * required view by id under a source view and stores it in the activity's fields. It also attaches
 * debounced click listeners to six views, and each listener forwards to the activity's single
 * onClick_ handler. Those six views are also kept in this object's own fields so that unbind can
 * detach their listeners later. unbind may run once; it clears the activity's fields and the
 * listeners, and a second call throws IllegalStateException.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.kyx_calvovik.R;

public class OtcSellOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private OtcSellOrderDetailActivity target;

  /**
   * This and the five View fields below keep the clickable views so unbind can remove their
   * listeners after the activity's fields are nulled. appealView has no matching activity field,
   * so this object holds its only reference.
   */
  private View backView;

  private View orderNoView;

  private View yesView;

  private View blacklistView;

  private View tochatView;

  private View appealView;

  @UiThread
  public OtcSellOrderDetailActivity_ViewBinding(OtcSellOrderDetailActivity targetActivity) {
    // Searches the window's decor view, so the activity's content view must already be set, or the
    // required lookups in the other constructor throw.
    this(targetActivity, targetActivity.getWindow().getDecorView());
  }

  @UiThread
  public OtcSellOrderDetailActivity_ViewBinding(final OtcSellOrderDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, so the same instance receives the field, the listener and
    // the unbind reference.
    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // only appears in that error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick_'");
    target.back_iv = view;
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick_ only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    // findRequiredViewAsType also casts the found view to the given class and throws if it is of
    // another type.
    target.tv_status = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_tochat_tip = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_tochat_tip, "field 'tv_tochat_tip'", TextView.class);
    target.iv_time = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.iv_time, "field 'iv_time'", ImageView.class);
    target.tv_lasttime = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_lasttime, "field 'tv_lasttime'", TextView.class);
    target.tv_allMoney = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_allMoney, "field 'tv_allMoney'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_name, "field 'tv_name'", TextView.class);
    // Bound as a plain View with no cast and no click listener.
    target.view_yh_name = Utils.findRequiredView(source, io.lorravan.contract.R.id.view_yh_name, "field 'view_yh_name'");
    target.tv_yhk_yh = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_yhk_yh, "field 'tv_yhk_yh'", TextView.class);
    target.tv_acount_label = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_acount_label, "field 'tv_acount_label'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tv_account, "field 'tv_account'", TextView.class);
    view = Utils.findRequiredView(source, io.bilian.saas.ai_analysis.R.id.view_order_no, "field 'view_order_no' and method 'onClick_'");
    target.view_order_no = view;
    orderNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    target.llSellerDetailsOld = Utils.findRequiredView(source, io.lorravan.contract.R.id.llSellerDetailsOld, "field 'llSellerDetailsOld'");
    target.clSellerDetailsGeneric = Utils.findRequiredView(source, io.lorravan.contract.R.id.clSellerDetailsGeneric, "field 'clSellerDetailsGeneric'");
    target.ivOtcGenericIcon = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.ivOtcGenericIcon, "field 'ivOtcGenericIcon'", ImageView.class);
    target.tvOtcGenericType = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tvOtcGenericType, "field 'tvOtcGenericType'", TextView.class);
    target.tvOtcGenericInfo = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tvOtcGenericInfo, "field 'tvOtcGenericInfo'", TextView.class);
    // tv_yes is found as a plain View first and then cast, because that same uncast reference also
    // gets the listener and is stored in yesView.
    view = Utils.findRequiredView(source, io.lorravan.login.R.id.tv_yes, "field 'tv_yes' and method 'onClick_'");
    target.tv_yes = Utils.castView(view, io.lorravan.login.R.id.tv_yes, "field 'tv_yes'", TextView.class);
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    target.layout_bottom = Utils.findRequiredView(source, io.lorravan.contract.R.id.layout_bottom, "field 'layout_bottom'");
    target.llBlacklist = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.llBlacklist, "field 'llBlacklist'", LinearLayout.class);
    view = Utils.findRequiredView(source, io.lorravan.contract.R.id.tvBlacklist, "field 'tvBlacklist' and method 'onClick_'");
    target.tvBlacklist = Utils.castView(view, io.lorravan.contract.R.id.tvBlacklist, "field 'tvBlacklist'", TextView.class);
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tvHead, "field 'tvHead'", TextView.class);
    target.tvOtherPeoeleType = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tvOtherPeoeleType, "field 'tvOtherPeoeleType'", TextView.class);
    view = Utils.findRequiredView(source, io.lorravan.contract.R.id.view_tochat, "field 'view_tochat' and method 'onClick_'");
    target.view_tochat = view;
    tochatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    // tv_appeal gets only a click listener and no activity field.
    view = Utils.findRequiredView(source, io.lorravan.contract.R.id.tv_appeal, "method 'onClick_'");
    appealView = view;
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
    // Local copy lets the activity's fields be cleared after this.target has already been set to
    // null.
    OtcSellOrderDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are not reached through the activity
    // after unbinding.
    target.back_iv = null;
    target.tv_status = null;
    target.tv_tochat_tip = null;
    target.iv_time = null;
    target.tv_lasttime = null;
    target.tv_allMoney = null;
    target.tv_price = null;
    target.tv_num = null;
    target.tv_order_no = null;
    target.tv_create_time = null;
    target.tv_name = null;
    target.view_yh_name = null;
    target.tv_yhk_yh = null;
    target.tv_acount_label = null;
    target.tv_account = null;
    target.view_order_no = null;
    target.llSellerDetailsOld = null;
    target.clSellerDetailsGeneric = null;
    target.ivOtcGenericIcon = null;
    target.tvOtcGenericType = null;
    target.tvOtcGenericInfo = null;
    target.tv_yes = null;
    target.layout_bottom = null;
    target.llBlacklist = null;
    target.tvBlacklist = null;
    target.tvName = null;
    target.tvHead = null;
    target.tvOtherPeoeleType = null;
    target.view_tochat = null;

    // Each anonymous listener captures target, so removing the listeners breaks the path from the
    // views back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    orderNoView.setOnClickListener(null);
    orderNoView = null;
    yesView.setOnClickListener(null);
    yesView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    tochatView.setOnClickListener(null);
    tochatView = null;
    appealView.setOnClickListener(null);
    appealView = null;
  }
}
