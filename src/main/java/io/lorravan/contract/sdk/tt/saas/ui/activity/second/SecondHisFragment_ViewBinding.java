/*
 * Binds SecondHisFragment's two filter bars and their two label TextViews, on top of the list
 * views bound by the base class binding, and clears them on unbind.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import io.lorravan.contract.base.BaseListFragment_ViewBinding;
import io.lorravan.contract.sdk.tt.saas.R;

public class SecondHisFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private SecondHisFragment target;

  @UiThread
  public SecondHisFragment_ViewBinding(SecondHisFragment target, View source) {
    // The base binding runs first, so the inherited list views are bound before these fields.
    super(target, source);
    this.target = target;

    target.view_filter_1 = Utils.findRequiredView(source, R.id.view_filter_1, "field 'view_filter_1'");
    target.view_filter_2 = Utils.findRequiredView(source, R.id.view_filter_2, "field 'view_filter_2'");
    target.tv_filter_symbol = Utils.findRequiredViewAsType(source, R.id.tv_filter_symbol, "field 'tv_filter_symbol'", TextView.class);
    target.tv_filter_dir = Utils.findRequiredViewAsType(source, R.id.tv_filter_dir, "field 'tv_filter_dir'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondHisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind throws above.
    this.target = null;

    target.view_filter_1 = null;
    target.view_filter_2 = null;
    target.tv_filter_symbol = null;
    target.tv_filter_dir = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
