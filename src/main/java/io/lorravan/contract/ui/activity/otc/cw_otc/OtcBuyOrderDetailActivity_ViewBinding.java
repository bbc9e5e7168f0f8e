/*
 * Connects each annotated field of the detail screen to its view under a root, and routes clicks
 * on six views to onClick_. The constructor looks up every required view and throws when one is
 * missing, so it must run after the layout is in place. Views that carry a listener are also kept
 * here, so that unbind can detach those listeners after nulling the fields. unbind works once; a
 * second call throws.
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

/** @noinspection ALL*/
public class OtcBuyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private OtcBuyOrderDetailActivity target;

  /**
   * Views with click listeners are kept so unbind can remove those listeners.
   */
  private View backIvView;

  private View noView;

  private View yesView;

  private View toChatView;

  private View blacklistView;

  private View orderNoView;

  @UiThread
  public OtcBuyOrderDetailActivity_ViewBinding(OtcBuyOrderDetailActivity target) {
    // The window's decor view is used as the root, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcBuyOrderDetailActivity_ViewBinding(final OtcBuyOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is absent; the description string is used in the error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick_'");
    target.back_iv = view;
    backIvView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, across all debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.iv_time = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'iv_time'", ImageView.class);
    target.tv_lasttime = Utils.findRequiredViewAsType(source, R.id.tv_lasttime, "field 'tv_lasttime'", TextView.class);
    target.tv_allMoney = Utils.findRequiredViewAsType(source, R.id.tv_allMoney, "field 'tv_allMoney'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.iv_pay_method = Utils.findRequiredViewAsType(source, R.id.iv_pay_method, "field 'iv_pay_method'", ImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'tv_no' and method 'onClick_'");
    // castView checks that the found view is a TextView before assigning it.
    target.tv_no = Utils.castView(view, R.id.tv_no, "field 'tv_no'", TextView.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'tv_yes' and method 'onClick_'");
    target.tv_yes = Utils.castView(view, R.id.tv_yes, "field 'tv_yes'", TextView.class);
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tochat, "field 'view_tochat' and method 'onClick_'");
    target.view_tochat = view;
    toChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.tv_tochat_tip = Utils.findRequiredViewAsType(source, R.id.tv_tochat_tip, "field 'tv_tochat_tip'", TextView.class);
    target.llBlacklist = Utils.findRequiredViewAsType(source, R.id.llBlacklist, "field 'llBlacklist'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBlacklist, "field 'tvBlacklist' and method 'onClick_'");
    target.tvBlacklist = Utils.castView(view, R.id.tvBlacklist, "field 'tvBlacklist'", TextView.class);
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'tvHead'", TextView.class);
    target.tvOtherPeoeleType = Utils.findRequiredViewAsType(source, R.id.tvOtherPeoeleType, "field 'tvOtherPeoeleType'", TextView.class);
    // No field receives this view; only its click is wired.
    view = Utils.findRequiredView(source, R.id.view_order_no, "method 'onClick_'");
    orderNoView = view;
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
    OtcBuyOrderDetailActivity target = this.target;
    // Calling unbind a second time fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null.
    target.back_iv = null;
    target.tv_status = null;
    target.iv_time = null;
    target.tv_lasttime = null;
    target.tv_allMoney = null;
    target.tv_price = null;
    target.tv_num = null;
    target.tv_order_no = null;
    target.iv_pay_method = null;
    target.tv_nick = null;
    target.tv_no = null;
    target.tv_yes = null;
    target.view_tochat = null;
    target.tv_tochat_tip = null;
    target.llBlacklist = null;
    target.tvBlacklist = null;
    target.tvName = null;
    target.tvHead = null;
    target.tvOtherPeoeleType = null;

    // Removing the listeners stops late clicks from calling onClick_ on the unbound activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    noView.setOnClickListener(null);
    noView = null;
    yesView.setOnClickListener(null);
    yesView = null;
    toChatView.setOnClickListener(null);
    toChatView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    orderNoView.setOnClickListener(null);
    orderNoView = null;
  }
}
