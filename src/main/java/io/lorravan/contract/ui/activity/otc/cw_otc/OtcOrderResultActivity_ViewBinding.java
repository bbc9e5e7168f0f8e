/*
 * Binds OtcOrderResultActivity's fields to its layout with ButterKnife's helpers. It attaches
 * debouncing click listeners that forward to onClick_ for tv_to_home, tv_to_assets, tv_to_order,
 * tv_to_order2 and back_iv. Each clickable view is also kept in a private field so unbind can
 * remove its listener, and unbind clears those listeners together with every bound field.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class OtcOrderResultActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which uses null to detect a second call.
   */
  private OtcOrderResultActivity target;

  /**
   * These five fields exist only so unbind can detach the click listeners set in the constructor.
   */
  private View view2131365461;

  private View view2131365456;

  private View view2131365460;

  private View view2131365462;

  private View view2131361942;

  @UiThread
  public OtcOrderResultActivity_ViewBinding(OtcOrderResultActivity target) {
    // Searches the decor view, so this must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcOrderResultActivity_ViewBinding(final OtcOrderResultActivity target, View source) {
    this.target = target;

    View view;
    // The three layouts and the plain button views are bound as View with no type check; only the
    // text views are checked against TextView.
    target.layout_success = Utils.findRequiredView(source, R.id.layout_success, "field 'layout_success'");
    target.tv_usdt = Utils.findRequiredViewAsType(source, R.id.tv_usdt, "field 'tv_usdt'", TextView.class);
    target.tv_buy_note = Utils.findRequiredViewAsType(source, R.id.tv_buy_note, "field 'tv_buy_note'", TextView.class);
    // A missing id throws here at bind time through findRequiredView instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.tv_to_home, "field 'tv_to_home' and method 'onClick_'");
    target.tv_to_home = view;
    view2131365461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_assets, "field 'tv_to_assets' and method 'onClick_'");
    target.tv_to_assets = view;
    view2131365456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.layout_pending = Utils.findRequiredView(source, R.id.layout_pending, "field 'layout_pending'");
    view = Utils.findRequiredView(source, R.id.tv_to_order, "field 'tv_to_order' and method 'onClick_'");
    target.tv_to_order = view;
    view2131365460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.layout_fail = Utils.findRequiredView(source, R.id.layout_fail, "field 'layout_fail'");
    view = Utils.findRequiredView(source, io.bilian.saas.ai_analysis.R.id.tv_to_order2, "field 'tv_to_order2' and method 'onClick_'");
    target.tv_to_order2 = view;
    view2131365462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.tv_pending = Utils.findRequiredViewAsType(source, R.id.tv_pending, "field 'tv_pending'", TextView.class);
    // back_iv has no activity field; it is looked up only to forward clicks.
    view = Utils.findRequiredView(source, com.example.kyx_calvovik.R.id.back_iv, "method 'onClick_'");
    view2131361942 = view;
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
    OtcOrderResultActivity target = this.target;
    // Throws on a second unbind because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_success = null;
    target.tv_usdt = null;
    target.tv_buy_note = null;
    target.tv_to_home = null;
    target.tv_to_assets = null;
    target.layout_pending = null;
    target.tv_to_order = null;
    target.layout_fail = null;
    target.tv_to_order2 = null;
    target.tv_pending = null;

    // Clearing each listener releases the anonymous listener that captured target.
    view2131365461.setOnClickListener(null);
    view2131365461 = null;
    view2131365456.setOnClickListener(null);
    view2131365456 = null;
    view2131365460.setOnClickListener(null);
    view2131365460 = null;
    view2131365462.setOnClickListener(null);
    view2131365462 = null;
    view2131361942.setOnClickListener(null);
    view2131361942 = null;
  }
}
