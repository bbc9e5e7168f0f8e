/*
 * Connects LightingOpenFragment's fields to views in a given root view and sends their clicks to
 * the fragment. The constructor looks up each required id and casts it to its field's type. Nine
 * of the views also get a debouncing click listener that calls target.onViewClicked, and those
 * nine are kept in fields of this binder. unbind must be called once: it clears the fragment's
 * fields, detaches the nine listeners and drops the binder's references, and a second call throws.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tiny.trader.widget.IndicatorSeekBar;

import io.lorravan.contract.sdk.tt.saas.R;

public class LightingOpenFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses it to detect a repeated call.
   */
  private LightingOpenFragment target;

  /**
   * These views are kept only so unbind can remove their listeners. tv_cb has no field on the
   * fragment, so cbView is the only reference to that view.
   */
  private View marketTabView;
  private View planTabView;
  private View positionModelView;
  private View settingView;
  private View takeProfitTypeView;
  private View stopLossTypeView;
  private View buyButtonView;
  private View sellButtonView;
  private View cbView;

  @UiThread
  public LightingOpenFragment_ViewBinding(final LightingOpenFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_market, "field 'tab_market' and method 'onViewClicked'");
    target.tab_market = Utils.castView(view, R.id.tab_market, "field 'tab_market'", TextView.class);
    marketTabView = view;
    // A debouncing listener drops a tap that comes too soon after another, so a quick double tap
    // reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onViewClicked, so the fragment must tell the views apart
        // by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_plan, "field 'tab_plan' and method 'onViewClicked'");
    target.tab_plan = Utils.castView(view, R.id.tab_plan, "field 'tab_plan'", TextView.class);
    planTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_position_model, "field 'tv_position_model' and method 'onViewClicked'");
    target.tv_position_model = Utils.castView(view, R.id.tv_position_model, "field 'tv_position_model'", TextView.class);
    positionModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are only found and cast, and they get no entry in this binder.
    target.ll_predict_price = Utils.findRequiredViewAsType(source, R.id.ll_predict_price, "field 'll_predict_price'", LinearLayout.class);
    target.tv_predict_price = Utils.findRequiredViewAsType(source, R.id.tv_predict_price, "field 'tv_predict_price'", TextView.class);
    target.ll_trigger_price = Utils.findRequiredViewAsType(source, R.id.ll_trigger_price, "field 'll_trigger_price'", LinearLayout.class);
    target.et_trigger_price = Utils.findRequiredViewAsType(source, R.id.et_trigger_price, "field 'et_trigger_price'", EditText.class);
    target.et_margin = Utils.findRequiredViewAsType(source, R.id.et_margin, "field 'et_margin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onViewClicked'");
    target.tv_setting = Utils.castView(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_more_setting = Utils.findRequiredViewAsType(source, R.id.ll_more_setting, "field 'll_more_setting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zy_type, "field 'tv_zy_type' and method 'onViewClicked'");
    target.tv_zy_type = Utils.castView(view, R.id.tv_zy_type, "field 'tv_zy_type'", TextView.class);
    takeProfitTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llZyBl = Utils.findRequiredViewAsType(source, R.id.ll_zy_bl, "field 'llZyBl'", LinearLayout.class);
    target.etStopProfitRate = Utils.findRequiredViewAsType(source, R.id.et_stopProfitRate, "field 'etStopProfitRate'", EditText.class);
    target.llZyJg = Utils.findRequiredViewAsType(source, R.id.ll_zy_jg, "field 'llZyJg'", LinearLayout.class);
    target.etStopProfitPrice = Utils.findRequiredViewAsType(source, R.id.et_stopProfitPrice, "field 'etStopProfitPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_zs_type, "field 'tv_zs_type' and method 'onViewClicked'");
    target.tv_zs_type = Utils.castView(view, R.id.tv_zs_type, "field 'tv_zs_type'", TextView.class);
    stopLossTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llZsBl = Utils.findRequiredViewAsType(source, R.id.ll_zs_bl, "field 'llZsBl'", LinearLayout.class);
    target.etStopLossRate = Utils.findRequiredViewAsType(source, R.id.et_stopLossRate, "field 'etStopLossRate'", EditText.class);
    target.llZsJg = Utils.findRequiredViewAsType(source, R.id.ll_zs_jg, "field 'llZsJg'", LinearLayout.class);
    target.etStopLossPrice = Utils.findRequiredViewAsType(source, R.id.et_stopLossPrice, "field 'etStopLossPrice'", EditText.class);
    target.tv_balances = Utils.findRequiredViewAsType(source, R.id.tv_balances, "field 'tv_balances'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onViewClicked'");
    // btn_buy and btn_sell are stored as plain View, with no cast.
    target.btn_buy = view;
    buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sell, "field 'btn_sell' and method 'onViewClicked'");
    target.btn_sell = view;
    sellButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_sheet_buy = Utils.findRequiredViewAsType(source, R.id.tv_sheet_buy, "field 'tv_sheet_buy'", TextView.class);
    target.tv_sheet_sell = Utils.findRequiredViewAsType(source, R.id.tv_sheet_sell, "field 'tv_sheet_sell'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", IndicatorSeekBar.class);
    // tv_cb is bound for its click handler only and is not assigned to any field on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_cb, "method 'onViewClicked'");
    cbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightingOpenFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after they are gone.
    target.tab_market = null;
    target.tab_plan = null;
    target.tv_position_model = null;
    target.ll_predict_price = null;
    target.tv_predict_price = null;
    target.ll_trigger_price = null;
    target.et_trigger_price = null;
    target.et_margin = null;
    target.tv_setting = null;
    target.ll_more_setting = null;
    target.tv_zy_type = null;
    target.llZyBl = null;
    target.etStopProfitRate = null;
    target.llZyJg = null;
    target.etStopProfitPrice = null;
    target.tv_zs_type = null;
    target.llZsBl = null;
    target.etStopLossRate = null;
    target.llZsJg = null;
    target.etStopLossPrice = null;
    target.tv_balances = null;
    target.btn_buy = null;
    target.btn_sell = null;
    target.tv_sheet_buy = null;
    target.tv_sheet_sell = null;
    target.seekBar = null;

    // Listeners are removed before the references are dropped, so a view kept elsewhere can no
    // longer call into the fragment.
    marketTabView.setOnClickListener(null);
    marketTabView = null;
    planTabView.setOnClickListener(null);
    planTabView = null;
    positionModelView.setOnClickListener(null);
    positionModelView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    takeProfitTypeView.setOnClickListener(null);
    takeProfitTypeView = null;
    stopLossTypeView.setOnClickListener(null);
    stopLossTypeView = null;
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    sellButtonView.setOnClickListener(null);
    sellButtonView = null;
    cbView.setOnClickListener(null);
    cbView = null;
  }
}
