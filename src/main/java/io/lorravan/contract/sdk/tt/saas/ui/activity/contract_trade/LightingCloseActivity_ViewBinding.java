/*
 * Binds every @BindView field of LightingCloseActivity to its view by id, inside a given root
 * view, and clears those fields again in unbind. The one-argument constructor uses the activity
 * window's decor view as the root. Each required lookup fails with an error naming the field when
 * a view is missing or has the wrong type. unbind may run only once per binding.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tiny.trader.widget.IndicatorSeekBar;

import io.lorravan.contract.sdk.tt.saas.R;

public class LightingCloseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here means the bindings were
   * already released.
   */
  private LightingCloseActivity target;

  @UiThread
  public LightingCloseActivity_ViewBinding(LightingCloseActivity target) {
    // Searches the whole window, so every id must be present in the layout set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightingCloseActivity_ViewBinding(LightingCloseActivity target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", ScrollView.class);
    target.ll_views = Utils.findRequiredViewAsType(source, R.id.ll_views, "field 'll_views'", LinearLayout.class);
    // The field tv_setting is bound to the view with id tv_title, so the field name and the view
    // id differ.
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_setting'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.llCloseSize = Utils.findRequiredViewAsType(source, R.id.llCloseSize, "field 'llCloseSize'", LinearLayout.class);
    // Uses the untyped lookup because the field is a plain View and needs no cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_leverage = Utils.findRequiredViewAsType(source, R.id.tv_leverage, "field 'tv_leverage'", TextView.class);
    target.tv_contract_type = Utils.findRequiredViewAsType(source, R.id.tv_contract_type, "field 'tv_contract_type'", TextView.class);
    target.tv_open_price = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tv_open_price'", TextView.class);
    target.tv_index_price = Utils.findRequiredViewAsType(source, R.id.tv_index_price, "field 'tv_index_price'", TextView.class);
    target.tv_close_price = Utils.findRequiredViewAsType(source, R.id.tv_close_price, "field 'tv_close_price'", TextView.class);
    target.tv_sheet_count = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tv_sheet_count'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", TextView.class);
    target.et_close_count = Utils.findRequiredViewAsType(source, R.id.et_close_count, "field 'et_close_count'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_close_count_label = Utils.findRequiredViewAsType(source, R.id.tv_close_count_label, "field 'tv_close_count_label'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", IndicatorSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightingCloseActivity target = this.target;
    // A second call throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a nested or repeated call hits the
    // check above.
    this.target = null;

    // Every view field is nulled, so the activity holds no view references once unbind returns.
    target.ll_content = null;
    target.ll_views = null;
    target.tv_setting = null;
    target.tvTitle1 = null;
    target.llCloseSize = null;
    target.line = null;
    target.tv_coin = null;
    target.tv_leverage = null;
    target.tv_contract_type = null;
    target.tv_open_price = null;
    target.tv_index_price = null;
    target.tv_close_price = null;
    target.tv_sheet_count = null;
    target.btn_cancel = null;
    target.btn_close = null;
    target.et_close_count = null;
    target.iv_close = null;
    target.tv_close_count_label = null;
    target.seekBar = null;
  }
}
