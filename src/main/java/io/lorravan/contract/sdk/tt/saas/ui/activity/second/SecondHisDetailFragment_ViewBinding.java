/*
 * Connects a SecondHisDetailFragment to its views. The constructor looks up one CommonHeaderView
 * and thirteen TextViews in the given source view by resource id and stores each in the matching
 * field of the fragment. unbind sets all those fields back to null. The constructor must run on
 * the UI thread before the fields are used, and each binding can be unbound only once.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.CommonHeaderView;

public class SecondHisDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private SecondHisDetailFragment target;

  @UiThread
  public SecondHisDetailFragment_ViewBinding(SecondHisDetailFragment target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is absent from source or
    // the view is not of the given class. The quoted field name is used in that error message.
    target.chv = Utils.findRequiredViewAsType(source, R.id.chv, "field 'chv'", CommonHeaderView.class);
    target.tv_symbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tv_symbol'", TextView.class);
    target.tv_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tv_profit'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_dir = Utils.findRequiredViewAsType(source, R.id.tv_dir, "field 'tv_dir'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_open_price = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tv_open_price'", TextView.class);
    target.tv_close_price = Utils.findRequiredViewAsType(source, R.id.tv_close_price, "field 'tv_close_price'", TextView.class);
    target.tv_open_time = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tv_open_time'", TextView.class);
    target.tv_close_time = Utils.findRequiredViewAsType(source, R.id.tv_close_time, "field 'tv_close_time'", TextView.class);
    target.tv_period = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tv_period'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.tv_pr = Utils.findRequiredViewAsType(source, R.id.tv_pr, "field 'tv_pr'", TextView.class);
    target.tv_pnl = Utils.findRequiredViewAsType(source, R.id.tv_pnl, "field 'tv_pnl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondHisDetailFragment target = this.target;
    // A second call finds target already null and fails here rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind on this binding takes the throwing
    // branch above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so the views are not
    // held after the binding is released.
    target.chv = null;
    target.tv_symbol = null;
    target.tv_profit = null;
    target.tv_no = null;
    target.tv_dir = null;
    target.tv_amount = null;
    target.tv_open_price = null;
    target.tv_close_price = null;
    target.tv_open_time = null;
    target.tv_close_time = null;
    target.tv_period = null;
    target.tv_fee = null;
    target.tv_pr = null;
    target.tv_pnl = null;
  }
}
