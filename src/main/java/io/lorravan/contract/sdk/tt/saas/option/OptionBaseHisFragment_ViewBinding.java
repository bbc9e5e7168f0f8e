/*
 * Extends the base list binding to also look up iv_filter, layout_filter and tv_filter into
 * OptionBaseHisFragment; unbind clears these three fields before delegating to the base unbind,
 * and throws IllegalStateException if called a second time.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import io.lorravan.contract.base.BaseListFragment_ViewBinding;
import io.lorravan.contract.sdk.tt.saas.R;

public class OptionBaseHisFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private OptionBaseHisFragment target;

  @UiThread
  public OptionBaseHisFragment_ViewBinding(OptionBaseHisFragment target, View source) {
    // The base list views are bound first, then the filter views are looked up in the same root.
    super(target, source);

    this.target = target;

    target.iv_filter = Utils.findRequiredView(source, R.id.iv_filter, "field 'iv_filter'");
    target.layout_filter = Utils.findRequiredView(source, R.id.layout_filter, "field 'layout_filter'");
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
  }

  @Override
  public void unbind() {
    OptionBaseHisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_filter = null;
    target.layout_filter = null;
    target.tv_filter = null;

    // The base bindings are released last, after this class's own fields are cleared.
    super.unbind();
  }
}
