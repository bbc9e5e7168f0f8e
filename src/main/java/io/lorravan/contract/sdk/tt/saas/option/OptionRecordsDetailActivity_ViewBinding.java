/*
 * Connects the eight TextView fields of OptionRecordsDetailActivity to views in its layout. It
 * routes clicks on the order number, the back icon and the copy icon to the activity's onClick_.
 * Each view that carries a listener is also kept here so that unbind can detach it. unbind nulls
 * the target first, so a second call throws IllegalStateException.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class OptionRecordsDetailActivity_ViewBinding implements Unbinder {
  private OptionRecordsDetailActivity target;

  private View orderNoView;

  private View backView;

  private View copyView;

  @UiThread
  public OptionRecordsDetailActivity_ViewBinding(OptionRecordsDetailActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionRecordsDetailActivity_ViewBinding(final OptionRecordsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // tv_order_no is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and also kept in orderNoView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no' and method 'onClick_'");
    target.tv_order_no = Utils.castView(view, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    orderNoView = view;
    // A DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has handled the current one, so a rapid double tap calls onClick_ once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    // back_iv and iv_copy have no field on the activity, so these local references are the only
    // handles unbind has for them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick_'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onClick_'");
    copyView = view;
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
    OptionRecordsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_name = null;
    target.tv_type = null;
    target.tv_status = null;
    target.tv_order_no = null;
    target.tv_count = null;
    target.tv_price = null;
    target.tv_fee = null;

    // Removing the listeners stops these views from calling into an activity whose fields are now
    // null.
    orderNoView.setOnClickListener(null);
    orderNoView = null;
    backView.setOnClickListener(null);
    backView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
