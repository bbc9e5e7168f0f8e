/*
 * Wires OtcToPayActivity's views and clicks in ButterKnife's binding form. The constructor looks
 * up each view by resource id under the source view and stores it in the activity's fields. It
 * also routes clicks from nine views to the activity's single onClick_ method through debouncing
 * listeners. unbind() undoes both steps: it clears the activity fields and detaches every click
 * listener, and it may run only once per binding.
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

import io.lorravan.contract.R;

public class OtcToPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value here means the bindings are already gone.
   */
  private OtcToPayActivity target;

  /**
   * Click-bound views kept only so unbind() can detach their listeners; only iv_qr among them is
   * also stored in an activity field.
   */
  private View qrView;
  private View yesView;
  private View yhkNameView;
  private View yhkYhView;
  private View yhkAccountView;
  private View wxNameView;
  private View wxAccountView;
  private View backView;
  private View chatView;

  @UiThread
  public OtcToPayActivity_ViewBinding(OtcToPayActivity target) {
    // Takes the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcToPayActivity_ViewBinding(final OtcToPayActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing under source; the quoted text names the
    // field or method in that error.
    target.tv_lasttime = Utils.findRequiredViewAsType(source, R.id.tv_lasttime, "field 'tv_lasttime'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // This id comes from another module's R class, so the inflated layout must contain a view with
    // that id.
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tvOrderInfo, "field 'tvOrderInfo'", TextView.class);
    // view_yhk, view_wx and clSellerDetailsGeneric are stored as plain View, with no cast.
    target.view_yhk = Utils.findRequiredView(source, R.id.view_yhk, "field 'view_yhk'");
    target.view_wx = Utils.findRequiredView(source, R.id.view_wx, "field 'view_wx'");
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
    target.tvBankAccountType = Utils.findRequiredViewAsType(source, R.id.tvBankAccountType, "field 'tvBankAccountType'", TextView.class);
    target.tv_yhk_name = Utils.findRequiredViewAsType(source, R.id.tv_yhk_name, "field 'tv_yhk_name'", TextView.class);
    target.tv_yhk_yh = Utils.findRequiredViewAsType(source, R.id.tv_yhk_yh, "field 'tv_yhk_yh'", TextView.class);
    target.tv_yh_account = Utils.findRequiredViewAsType(source, R.id.tv_yh_account, "field 'tv_yh_account'", TextView.class);
    target.iv_wx_logo = Utils.findRequiredViewAsType(source, R.id.iv_wx_logo, "field 'iv_wx_logo'", ImageView.class);
    target.tv_wx_type = Utils.findRequiredViewAsType(source, R.id.tv_wx_type, "field 'tv_wx_type'", TextView.class);
    target.tv_wx_name = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tv_wx_name'", TextView.class);
    target.tv_wx_account_label = Utils.findRequiredViewAsType(source, R.id.tv_wx_account_label, "field 'tv_wx_account_label'", TextView.class);
    target.tv_wx_account = Utils.findRequiredViewAsType(source, R.id.tv_wx_account, "field 'tv_wx_account'", TextView.class);
    // iv_qr is both a field and a click source: the same view is cast to ImageView for the
    // activity and kept in qrView for unbind(); the cast throws if the view is another type.
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'iv_qr' and method 'onClick_'");
    target.iv_qr = Utils.castView(view, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    qrView = view;
    // The debouncing listener ignores a repeat click until the current one is handled; every click
    // target calls the same onClick_, so that method must tell sources apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_rule_title = Utils.findRequiredViewAsType(source, R.id.tv_rule_title, "field 'tv_rule_title'", TextView.class);
    target.tv_tochat_tip = Utils.findRequiredViewAsType(source, R.id.tv_tochat_tip, "field 'tv_tochat_tip'", TextView.class);
    target.clSellerDetailsGeneric = Utils.findRequiredView(source, R.id.clSellerDetailsGeneric, "field 'clSellerDetailsGeneric'");
    target.ivOtcGenericIcon = Utils.findRequiredViewAsType(source, R.id.ivOtcGenericIcon, "field 'ivOtcGenericIcon'", ImageView.class);
    target.tvOtcGenericType = Utils.findRequiredViewAsType(source, R.id.tvOtcGenericType, "field 'tvOtcGenericType'", TextView.class);
    target.tvOtcGenericInfo = Utils.findRequiredViewAsType(source, R.id.tvOtcGenericInfo, "field 'tvOtcGenericInfo'", TextView.class);
    // tv_yes gets no activity field, only a click, and its id comes from the login module's R
    // class.
    view = Utils.findRequiredView(source, io.lorravan.login.R.id.tv_yes, "method 'onClick_'");
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    // These six views, like tv_yes, bind a click only and have no matching activity field.
    view = Utils.findRequiredView(source, R.id.view_yhk_name, "method 'onClick_'");
    yhkNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_yhk_yh, "method 'onClick_'");
    yhkYhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_yhk_account, "method 'onClick_'");
    yhkAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_wx_name, "method 'onClick_'");
    wxNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_wx_account, "method 'onClick_'");
    wxAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    // back_iv is resolved through the com.example.kyx_calvovik R class.
    view = Utils.findRequiredView(source, com.example.kyx_calvovik.R.id.back_iv, "method 'onClick_'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tochat, "method 'onClick_'");
    chatView = view;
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
    OtcToPayActivity target = this.target;
    // A second call throws rather than passing silently, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any code that touches them later gets a
    // NullPointerException.
    target.tv_lasttime = null;
    target.tv_money = null;
    target.tvOrderInfo = null;
    target.view_yhk = null;
    target.view_wx = null;
    target.tvBank = null;
    target.tvBankAccountType = null;
    target.tv_yhk_name = null;
    target.tv_yhk_yh = null;
    target.tv_yh_account = null;
    target.iv_wx_logo = null;
    target.tv_wx_type = null;
    target.tv_wx_name = null;
    target.tv_wx_account_label = null;
    target.tv_wx_account = null;
    target.iv_qr = null;
    target.tv_tip = null;
    target.tv_msg = null;
    target.tv_rule_title = null;
    target.tv_tochat_tip = null;
    target.clSellerDetailsGeneric = null;
    target.ivOtcGenericIcon = null;
    target.tvOtcGenericType = null;
    target.tvOtcGenericInfo = null;

    // Each listener captures target, so it is removed before the reference is dropped; otherwise
    // the view would keep the activity reachable.
    qrView.setOnClickListener(null);
    qrView = null;
    yesView.setOnClickListener(null);
    yesView = null;
    yhkNameView.setOnClickListener(null);
    yhkNameView = null;
    yhkYhView.setOnClickListener(null);
    yhkYhView = null;
    yhkAccountView.setOnClickListener(null);
    yhkAccountView = null;
    wxNameView.setOnClickListener(null);
    wxNameView = null;
    wxAccountView.setOnClickListener(null);
    wxAccountView = null;
    backView.setOnClickListener(null);
    backView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
