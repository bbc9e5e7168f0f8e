/*
 * Connects the modify-loss screen's layout views to fields of LorravanModifyLossActivity and
 * routes their clicks to it, following ButterKnife's Unbinder contract. The two-argument
 * constructor looks up each view by id in the given root, assigns the field views, and for each
 * clickable one keeps a private reference and installs a debounced listener that forwards to
 * onViewClicked. unbind reverses this once: it nulls the activity's fields, removes each of the
 * twelve listeners it installed and drops its own references, after which a further call throws.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.MSwitchButton;

public class LorravanModifyLossActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private LorravanModifyLossActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can remove their
   * listeners even for views such as touch_outside or iv_close that the activity has no field for.
   */
  private View viewZy;

  private View viewZyType;

  private View viewZs;

  private View viewZsType;

  private View viewBuy;

  private View viewTouchOutside;

  private View viewClearRate;

  private View viewClearPrice;

  private View viewLossClearRate;

  private View viewLossClearPrice;

  private View viewClose;

  private View viewCancel;

  @UiThread
  public LorravanModifyLossActivity_ViewBinding(LorravanModifyLossActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final so the anonymous listeners can capture it; they call the
   * parameter, not this.target, so clearing the field alone would not stop them.
   */
  @UiThread
  public LorravanModifyLossActivity_ViewBinding(final LorravanModifyLossActivity target, View source) {
    this.target = target;

    // One reusable local: each clickable lookup assigns it, then that same instance is cast to the
    // field type, saved for unbind and given a listener.
    View view;
    // findRequiredViewAsType throws, quoting the description, if the id is absent or the view has
    // another type, so a layout missing any of these ids fails at bind time rather than later.
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_leverage = Utils.findRequiredViewAsType(source, R.id.tv_leverage, "field 'tv_leverage'", TextView.class);
    target.tv_contract_type = Utils.findRequiredViewAsType(source, R.id.tv_contract_type, "field 'tv_contract_type'", TextView.class);
    target.tv_open_price = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tv_open_price'", TextView.class);
    target.tv_index_price = Utils.findRequiredViewAsType(source, R.id.tv_index_price, "field 'tv_index_price'", TextView.class);
    target.tv_stop_profit_value = Utils.findRequiredViewAsType(source, R.id.tv_stop_profit_value, "field 'tv_stop_profit_value'", TextView.class);
    target.tv_stop_loss_value = Utils.findRequiredViewAsType(source, R.id.tv_stop_loss_value, "field 'tv_stop_loss_value'", TextView.class);
    // tvSetting is bound to R.id.tv_title, so the field name and layout id differ; renaming either
    // means updating this line.
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvSetting'", TextView.class);
    // Looked up once as a plain View so the same instance serves both as the tvZy field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_zy, "field 'tvZy' and method 'onViewClicked'");
    target.tvZy = Utils.castView(view, R.id.tv_zy, "field 'tvZy'", TextView.class);
    viewZy = view;
    // ButterKnife's debouncing listener drops clicks on any debounced view until its posted
    // re-enable runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners forward to the same onViewClicked, so the activity has to tell
        // sources apart by the id of v.
        target.onViewClicked(v);
      }
    });
    // switchButton, like switchButtonZs, is bound only as a field; this class attaches no listener
    // to either switch.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", MSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_zy_type, "field 'tvZyType' and method 'onViewClicked'");
    target.tvZyType = Utils.castView(view, R.id.tv_zy_type, "field 'tvZyType'", TextView.class);
    viewZyType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etStopProfitRate = Utils.findRequiredViewAsType(source, R.id.et_stopProfitRate, "field 'etStopProfitRate'", EditText.class);
    target.llZyBl = Utils.findRequiredViewAsType(source, R.id.ll_zy_bl, "field 'llZyBl'", LinearLayout.class);
    target.etStopProfitPrice = Utils.findRequiredViewAsType(source, R.id.et_stopProfitPrice, "field 'etStopProfitPrice'", EditText.class);
    target.llZyJg = Utils.findRequiredViewAsType(source, R.id.ll_zy_jg, "field 'llZyJg'", LinearLayout.class);
    target.llZy = Utils.findRequiredViewAsType(source, R.id.ll_zy, "field 'llZy'", LinearLayout.class);
    target.tvStopProfitPredict = Utils.findRequiredViewAsType(source, R.id.tv_stop_profit_predict, "field 'tvStopProfitPredict'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zs, "field 'tvZs' and method 'onViewClicked'");
    target.tvZs = Utils.castView(view, R.id.tv_zs, "field 'tvZs'", TextView.class);
    viewZs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchButtonZs = Utils.findRequiredViewAsType(source, R.id.switch_button_zs, "field 'switchButtonZs'", MSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_zs_type, "field 'tvZsType' and method 'onViewClicked'");
    target.tvZsType = Utils.castView(view, R.id.tv_zs_type, "field 'tvZsType'", TextView.class);
    viewZsType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etStopLossRate = Utils.findRequiredViewAsType(source, R.id.et_stopLossRate, "field 'etStopLossRate'", EditText.class);
    target.llZsBl = Utils.findRequiredViewAsType(source, R.id.ll_zs_bl, "field 'llZsBl'", LinearLayout.class);
    target.etStopLossPrice = Utils.findRequiredViewAsType(source, R.id.et_stopLossPrice, "field 'etStopLossPrice'", EditText.class);
    target.llZsJg = Utils.findRequiredViewAsType(source, R.id.ll_zs_jg, "field 'llZsJg'", LinearLayout.class);
    target.llZs = Utils.findRequiredViewAsType(source, R.id.ll_zs, "field 'llZs'", LinearLayout.class);
    target.tvStopLossPredict = Utils.findRequiredViewAsType(source, R.id.tv_stop_loss_predict, "field 'tvStopLossPredict'", TextView.class);
    target.llMoreSetting = Utils.findRequiredViewAsType(source, R.id.ll_more_setting, "field 'llMoreSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    // The cast checks the type: if btn_buy is not a Button in the layout, binding throws here.
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", ScrollView.class);
    // From touch_outside to btn_cancel the views are bound for clicks only, with no activity
    // field, so their single reference lives in this class.
    view = Utils.findRequiredView(source, R.id.touch_outside, "method 'onViewClicked'");
    viewTouchOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_rate, "method 'onViewClicked'");
    viewClearRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_price, "method 'onViewClicked'");
    viewClearPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loss_clear_rate, "method 'onViewClicked'");
    viewLossClearRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loss_clear_price, "method 'onViewClicked'");
    viewLossClearPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run at most once, from the UI side that created the binding; a second call finds target
   * null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    LorravanModifyLossActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call fails the null check above instead of
    // clearing twice.
    this.target = null;

    // After these assignments any use of the views through the activity's fields gives a
    // NullPointerException, so the activity must not touch them after unbinding.
    target.tv_coin = null;
    target.tv_leverage = null;
    target.tv_contract_type = null;
    target.tv_open_price = null;
    target.tv_index_price = null;
    target.tv_stop_profit_value = null;
    target.tv_stop_loss_value = null;
    target.tvSetting = null;
    target.tvZy = null;
    target.switchButton = null;
    target.tvZyType = null;
    target.etStopProfitRate = null;
    target.llZyBl = null;
    target.etStopProfitPrice = null;
    target.llZyJg = null;
    target.llZy = null;
    target.tvStopProfitPredict = null;
    target.tvZs = null;
    target.switchButtonZs = null;
    target.tvZsType = null;
    target.etStopLossRate = null;
    target.llZsBl = null;
    target.etStopLossPrice = null;
    target.llZsJg = null;
    target.llZs = null;
    target.tvStopLossPredict = null;
    target.llMoreSetting = null;
    target.btnBuy = null;
    target.llContent = null;

    // Each anonymous listener holds the activity, so removing them stops the views from keeping it
    // reachable; the order matches the order of binding.
    viewZy.setOnClickListener(null);
    viewZy = null;
    viewZyType.setOnClickListener(null);
    viewZyType = null;
    viewZs.setOnClickListener(null);
    viewZs = null;
    viewZsType.setOnClickListener(null);
    viewZsType = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewTouchOutside.setOnClickListener(null);
    viewTouchOutside = null;
    viewClearRate.setOnClickListener(null);
    viewClearRate = null;
    viewClearPrice.setOnClickListener(null);
    viewClearPrice = null;
    viewLossClearRate.setOnClickListener(null);
    viewLossClearRate = null;
    viewLossClearPrice.setOnClickListener(null);
    viewLossClearPrice = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
